/*
 * Keeps per-repository headers as one JSON string in settings, keyed by base URL. Both get and put
 * reload the whole map through load, and put writes the full map back through save.
 */
package app.alnerio.data.repository

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class RepoHeadersStore(val settings: SettingsRepository) {

    /**
     * Fields in the stored JSON that the classes don't know are skipped instead of failing
     * decoding.
     */
    val json = Json { ignoreUnknownKeys = true }

    // Unreadable or missing stored data yields an empty map.
    suspend fun load(): RepoHeadersMap {
        val raw = settings.getRepoHeadersMap()
        return runCatching { json.decodeFromString<RepoHeadersMap>(raw) }
            .getOrDefault(RepoHeadersMap())
    }

    suspend fun save(map: RepoHeadersMap) {
        settings.repo.set("repoHeadersJson", json.encodeToString(map))
    }

    suspend fun get(baseUrl: String): RepoHeader =
        load().map[baseUrl] ?: RepoHeader()

    /**
     * Replaces any earlier header for this baseUrl and keeps the entries for other URLs.
     */
    suspend fun put(baseUrl: String, header: RepoHeader) {
        val current = load()
        val updated = current.map.toMutableMap().apply {
            put(baseUrl, header)
        }
        save(RepoHeadersMap(updated))
    }
}
