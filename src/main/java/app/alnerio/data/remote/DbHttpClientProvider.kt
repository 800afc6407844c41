/*
 * Builds and caches one OkHttpClient per origin. getClient reads the current proxy setting, finds
 * the first stored repository at that origin and loads its RepoConfig, then forms a cache key from
 * these. It returns the cached client while that key is unchanged and otherwise calls build. build
 * starts from the shared base client and adds, in order, the proxy, the allowed connection specs,
 * pinning or a custom CA, and a basic-auth interceptor.
 */
package app.alnerio.data.remote

import android.util.Log
import app.alnerio.data.local.RepoConfig
import app.alnerio.data.local.RepoConfigDao
import app.alnerio.data.local.RepositoryDao
import app.alnerio.data.repository.AppSettings
import app.alnerio.data.repository.SettingsRepository
import java.net.URI
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.flow.first
import okhttp3.CertificatePinner
import okhttp3.ConnectionSpec
import okhttp3.Credentials
import okhttp3.OkHttpClient

/**
 * One OkHttp client per origin (scheme://host[:port]), built with the proxy setting and the trust
 * settings (trust mode, pins, CA, basic auth) of the repository served from that origin. A client
 * is rebuilt when those settings change.
 */
class DbHttpClientProvider(
    private val settings: SettingsRepository,
    private val repositoryDao: RepositoryDao,
    private val repoConfigDao: RepoConfigDao,
) {
    /**
     * Base for every client. Its timeouts apply to all of them, and clients from newBuilder share
     * its connection pool and dispatcher.
     */
    private val shared = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()
    /**
     * Maps each origin to its cache key and client; a newer key replaces the entry.
     */
    private val clients = ConcurrentHashMap<String, Pair<String, OkHttpClient>>()

    suspend fun getClient(origin: String, failOnTrustErrors: Boolean): OkHttpClient {
        // Read on each call, so a proxy change takes effect at the next getClient.
        val proxy = proxyConfig(settings.settingsFlow.first())
        // URLs that fail to parse are skipped. When several repositories share the origin, only
        // the first one's settings apply. config is null when no repository or no RepoConfig row
        // matches.
        val config = repositoryDao.getAll()
            .firstOrNull { runCatching { originOf(it.url) }.getOrNull() == origin }
            ?.let { repoConfigDao.get(it.url.trimEnd('/')) }
        // Uses the data class's toString, so a change in any RepoConfig field, the password
        // included, yields a new key and a rebuilt client.
        val key = listOf(proxy?.cacheKey, config, failOnTrustErrors).toString()
        clients[origin]?.let { (k, client) -> if (k == key) return client }
        val client = build(origin, proxy, config, failOnTrustErrors)
        clients[origin] = key to client
        return client
    }

    private fun build(origin: String, proxy: ProxyConfig?, config: RepoConfig?, failOnTrustErrors: Boolean): OkHttpClient {
        val builder = shared.newBuilder()
        if (proxy != null) {
            builder.proxy(proxy.proxy)
            // Proxy credentials are added only for HTTP proxies; for other proxy types the
            // username is not used here.
            if (proxy.username != null && proxy.proxy.type() == java.net.Proxy.Type.HTTP) {
                val credential = Credentials.basic(proxy.username, proxy.password ?: "")
                // Called when the proxy answers with an authentication challenge; the request is
                // retried with the header.
                builder.proxyAuthenticator { _, response ->
                    response.request.newBuilder().header("Proxy-Authorization", credential).build()
                }
            }
        }
        // Without settings, the client keeps OkHttp's default connection specs and trust.
        if (config == null) return builder.build()
        // Plain http is refused unless the repository is set to allow it.
        builder.connectionSpecs(
            if (config.trustMode == "InsecureHttp") listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT)
            else listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS),
        )
        // Only Pinned and CustomCA change trust; other modes keep the platform defaults.
        try {
            when (config.trustMode) {
                "Pinned" -> {
                    // Pins apply only to this host name.
                    val host = URI(origin).host
                    val pinner = CertificatePinner.Builder()
                    // Pins may be separated by commas, spaces or newlines. A bare hash gets
                    // "sha256/" in front, and one that already has an algorithm prefix is kept as
                    // is. An empty list builds a pinner that pins nothing.
                    config.pins.split(',', ' ', '\n').map { it.trim() }.filter { it.isNotEmpty() }.forEach {
                        pinner.add(host, if (it.contains('/')) it else "sha256/$it")
                    }
                    builder.certificatePinner(pinner.build())
                }
                "CustomCA" -> {
                    // Reads every certificate in the PEM text; empty or malformed text fails here
                    // or at the require below.
                    val certs = CertificateFactory.getInstance("X.509").generateCertificates(config.caPem.byteInputStream())
                    require(certs.isNotEmpty()) { "No certificate in the CA PEM" }
                    val store = KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(null, null) }
                    // Stored under aliases ca0, ca1 and so on.
                    certs.forEachIndexed { i, cert -> store.setCertificateEntry("ca$i", cert) }
                    val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(store) }
                    // The store holds only these certificates, so system CAs are not trusted for
                    // this origin.
                    val tm = tmf.trustManagers.filterIsInstance<X509TrustManager>().first()
                    val ssl = SSLContext.getInstance("TLS").apply { init(null, arrayOf(tm), null) }
                    builder.sslSocketFactory(ssl.socketFactory, tm)
                }
            }
        } catch (e: Exception) {
            // With failOnTrustErrors set, nothing is cached and the caller gets the error.
            // Otherwise the client is built without the pinning or CA, though the connection specs
            // set above still apply.
            if (failOnTrustErrors) throw TrustPolicyException("Trust settings of $origin can't be applied: ${e.message}", e)
            Log.w("DbHttpClientProvider", "Ignoring trust settings of $origin", e)
        }
        if (config.basicAuthUser.isNotEmpty()) {
            val credential = Credentials.basic(config.basicAuthUser, config.basicAuthPassword)
            // The header is added only to requests whose origin equals this client's origin;
            // requests to other origins go out without it.
            builder.addInterceptor { chain ->
                val request = chain.request()
                chain.proceed(
                    if (originOf(request.url.toString()) == origin) request.newBuilder().header("Authorization", credential).build()
                    else request,
                )
            }
        }
        return builder.build()
    }

    companion object {
        /** scheme://host, with the port only when it is not the scheme's default. */
        fun originOf(url: String): String {
            val uri = URI(url.trim())
            val scheme = uri.scheme?.lowercase() ?: return url
            val port = uri.port
            val default = port < 0 || (scheme == "http" && port == 80) || (scheme == "https" && port == 443)
            return "$scheme://${uri.host?.lowercase()}" + if (default) "" else ":$port"
        }

        /** The proxy the settings ask for, or null when none is set. */
        fun proxyConfig(settings: AppSettings): ProxyConfig? {
            // Also null when proxying is switched off, whatever URL is stored.
            if (!settings.useProxy || settings.proxyUrl.isBlank()) return null
            val uri = URI(settings.proxyUrl.trim())
            val scheme = uri.scheme?.lowercase() ?: return null
            val host = uri.host ?: return null
            // Splits at the first colon, so "u:p:q" gives user "u" and password "p:q". User info
            // without a colon leaves the password null.
            val user = uri.userInfo?.substringBefore(':')
            val password = uri.userInfo?.takeIf { ':' in it }?.substringAfter(':')
            // A missing port becomes 8080 for http and 1080 for any other scheme, such as socks.
            val port = if (uri.port > 0) uri.port else if (scheme == "http") 8080 else 1080
            return ProxyConfig(scheme, host, port, user, password)
        }
    }
}
