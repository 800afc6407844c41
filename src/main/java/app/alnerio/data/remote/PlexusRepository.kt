package app.alnerio.data.remote

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.Request

/**
 * Fetches Plexus scores per package for the review UI.
 *
 * Results are kept in an in-memory cache keyed by package id for the
 * process lifetime, each entry valid for six hours. A [Mutex] serializes
 * lookups, so concurrent callers for the same package share a single fetch.
 * Entries without data are fetched again on the next call.
 */
class PlexusRepository(private val httpClientProvider: DbHttpClientProvider) {

    /**
     * 6 × 60 × 60 × 1000 = 21,600,000 ms.
     */
    private val cacheTtlMs: Long = 6L * 60 * 60 * 1000  // 6 hours

    data class CachedPlexus(
        val data: PlexusApp?,
        val fetchedAt: Long,
    )

    private val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = false
    }
    private val mutex = Mutex()
    private val cache = LinkedHashMap<String, CachedPlexus>()

    /**
     * Suspend until [packageId]'s Plexus scores are available, then return
     * them as a [PlexusApp]. Errors from the fetch propagate to the caller.
     */
    suspend fun scoresFor(packageId: String): PlexusApp? = mutex.withLock {
        val now = System.currentTimeMillis()
        val entry = cache[packageId]
        // Only a fresh entry holding data counts as a hit; a stored null is fetched again on every
        // call.
        if (entry != null && (now - entry.fetchedAt) < cacheTtlMs && entry.data != null) {
            return entry.data
        }
        // The fetch runs while the mutex is held, so lookups for every package wait on it.
        val fetched = withContext(Dispatchers.IO) {
            fetchScores(packageId)
        }
        // An exception skips this store and keeps the old entry; the age counts from before the
        // fetch.
        cache[packageId] = CachedPlexus(data = fetched, fetchedAt = now)
        fetched
    }

    /** GET of the package's scores; null when the service doesn't know the package. */
    private suspend fun fetchScores(packageId: String): PlexusApp? {
        val url = "${baseUrl.trimEnd('/')}/api/v1/apps/$packageId"
        val client = httpClientProvider.getClient(DbHttpClientProvider.originOf(url), false)
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (response.code == 404) return null
            if (!response.isSuccessful) throw java.io.IOException("Plexus: HTTP ${response.code} for $packageId")
            return json.decodeFromString(PlexusApp.serializer(), response.body.string())
        }
    }

    companion object {
        /**
         * The Plexus service: app scores as JSON under api/v1/apps/<package>. The code names no
         * address, so it is a server on this machine (stubs/plexus) unless set; tests set it.
         */
        @Volatile
        var baseUrl: String = "http://127.0.0.1:8766"

        /** The service's web page of [packageName]. */
        fun pageUrl(packageName: String): String = "${baseUrl.trimEnd('/')}/apps/$packageName"
    }
}
