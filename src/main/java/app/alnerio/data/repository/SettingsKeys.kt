/*
 * Declares DataStore preference keys named after the stored names of some AppSettings fields, so
 * their values can be read from the raw Preferences without the schema.
 */
package app.alnerio.data.repository

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * The legacy keys of AppSettings fields, for reading SettingsRepository.repo.prefs directly.
 */
object SettingsKeys {
    val ReverseSort = booleanPreferencesKey("reverseSort")
    val ShowAds = booleanPreferencesKey("showAds")
    val ShowUnsupportedApps = booleanPreferencesKey("showUnsupportedApps")
    val ShowAppsWithNoFindings = booleanPreferencesKey("showAppsWithNoFindings")
    val DefaultSort = intPreferencesKey("defaultSort")
    val LastQuery = stringPreferencesKey("lastQuery")
    /**
     * The property name differs from its stored key, restoreLastQuery.
     */
    val RememberQuery = booleanPreferencesKey("restoreLastQuery")
}
