package app.alnerio.data.remote

import kotlinx.coroutines.Deferred
import kotlinx.serialization.json.Json

/**
 * Repository for reproducible-build information, with an in-memory cache
 * per package for the current process lifetime.
 */
class ReproducibleBuildRepository(
    private val httpClientProvider: DbHttpClientProvider,
) {
    private val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = false
    }

    /**
     * Holds Deferred values, so an entry can be stored before its result completes.
     */
    private val cache = LinkedHashMap<String, Deferred<ReproducibleBuildInfo>>()
}
