/*
 * Hands each HTTP request to an OkHttpClient chosen by the request's origin (scheme, host and any
 * non-default port). The client for an origin is created through the provider on first use and
 * kept in a concurrent map for later calls. Creating one blocks the calling thread until the
 * suspend call returns.
 */
package app.alnerio.network

import app.alnerio.data.remote.DbHttpClientProvider

import java.util.concurrent.ConcurrentHashMap

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.runBlocking

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

class CoilCallFactory(
    val clients: DbHttpClientProvider,
    val failOnTrustErrors: Boolean,
) : Call.Factory {
    val cache = ConcurrentHashMap<String, OkHttpClient>()

    override fun newCall(request: Request): Call {
        val url = request.url
        val origin = buildString {
            append(url.scheme)
            append("://")
            append(url.host)
            val port = url.port
            val isDefault = when (url.scheme) {
                "http" -> port == 80
                "https" -> port == 443
                else -> port <= 0
            }
            if (!isDefault) {
                append(":")
                append(port)
            }
        }
        val client = cache[origin] ?: run {
            val created = runBlocking(EmptyCoroutineContext) {
                clients.getClient(origin, failOnTrustErrors = failOnTrustErrors)
            }
            // If two threads create a client for the same origin at once, the first one stored
            // wins and the other thread's client goes unused.
            cache.putIfAbsent(origin, created) ?: created
        }
        return client.newCall(request)
    }
}
