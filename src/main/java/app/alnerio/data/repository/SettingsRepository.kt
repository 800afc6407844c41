/*
 * Wraps a schema-driven settings repository over a Preferences DataStore file named settings.
 * Reads come from its flow, writes go through transform functions, and export and import move a
 * JSON bundle through the content resolver. Per-app update preferences live as one JSON string
 * inside AppSettings, so changing one entry decodes, edits and re-encodes the whole map.
 */
package app.alnerio.data.repository

import android.content.Context
import android.net.Uri
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import io.github.talrenix.settings.core.backup.ExportResult
import java.io.BufferedWriter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import io.github.talrenix.settings.core.SettingsRepository as SchemaRepository

class SettingsRepository(
    private val context: Context,
    dataStore: DataStore<Preferences> =
        PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("settings") },
) {
    val repo = SchemaRepository(
        dataStore, AppSettingsSchema, AppSettings(), AppSettingsSchema.migrations, context.packageName,
    )

    val settingsFlow: Flow<AppSettings> = repo.flow

    suspend fun updateSettings(transform: (AppSettings) -> AppSettings) = repo.update(transform)

    suspend fun getRepoHeadersMap(): String = settingsFlow.first().repoHeadersJson

    // The read of appUpdatePrefsJson and the write of the new map happen inside one updateSettings
    // transform. The key's current value from map.get goes to transform, and the result replaces
    // or adds that key.
    suspend fun updateAppUpdatePreference(key: String, transform: (AppUpdatePreference) -> AppUpdatePreference) {
        updateSettings { settings ->
            val map = AppUpdatePreferencesMap.fromJson(settings.appUpdatePrefsJson)
            val updated = AppUpdatePreferencesMap(map.prefs + (key to transform(map.get(key))))
            settings.copy(
                appUpdatePrefsJson = AppUpdatePreferencesMap.json.encodeToString(AppUpdatePreferencesMap.serializer(), updated)
            )
        }
    }

    /** Writes the settings as a SettingsBundle JSON to the document at uri. */
    suspend fun exportSettings(uri: Uri): ExportResult {
        // Only a Success result is written to the document; any other result is just returned.
        val result = repo.export()
        if (result is ExportResult.Success) exportJson(context, uri, result)
        return result
    }

    /** Reads a SettingsBundle JSON from the document at uri into the settings. */
    suspend fun importSettings(uri: Uri) {
        // When no input stream opens, the settings are left untouched and the call returns
        // quietly.
        val text = context.contentResolver.openInputStream(uri)?.use { it.reader().readText() } ?: return
        repo.import(text)
    }
}

private suspend fun exportJson(context: Context, uri: Uri, result: ExportResult.Success) {
    // When no stream opens, nothing is written.
    context.contentResolver.openOutputStream(uri)?.use { stream ->
        BufferedWriter(stream.writer()).use { it.write(result.json) }
    }
}
