/*
 * Holds per-package update preferences parsed from JSON; a package without an entry gets a default
 * AppUpdatePreference.
 */
package app.alnerio.data.repository

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class AppUpdatePreferencesMap(
    val prefs: Map<String, AppUpdatePreference> = emptyMap(),
) {
    operator fun get(packageName: String) = prefs[packageName] ?: AppUpdatePreference()

    companion object {
        // Unknown keys are ignored instead of failing the decode, and default values are left out
        // when encoding.
        val json = Json { ignoreUnknownKeys = true; encodeDefaults = false }

        fun fromJson(text: String): AppUpdatePreferencesMap =
            if (text.isBlank() || text == "{}") AppUpdatePreferencesMap()
            else try {
                json.decodeFromString<AppUpdatePreferencesMap>(text)
            } catch (e: Exception) {
                // Any decode error yields an empty map.
                AppUpdatePreferencesMap()
            }
    }
}
