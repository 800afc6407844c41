package app.alnerio.data.remote

import java.net.InetSocketAddress
import java.net.Proxy

/**
 * Proxy settings and the [Proxy] built from them.
 */
data class ProxyConfig(
    val scheme: String,
    val host: String,
    val port: Int,
    val username: String?,
    val password: String?,
) {
    /**
     * Any scheme other than exactly "http" becomes SOCKS.
     */
    val proxy: Proxy = Proxy(
        if (scheme == "http") Proxy.Type.HTTP else Proxy.Type.SOCKS,
        InetSocketAddress(host, port),
    )

    /** Key identifying this configuration, including its credentials. */
    val cacheKey: String = buildString {
        append(scheme).append("://")
        if (username != null) {
            // A null password yields the same key as an empty one.
            append(username).append(':').append(password ?: "")
            append('@')
        }
        // Host case is ignored in the key; scheme case is not.
        append(host.lowercase()).append(':').append(port)
    }
}
