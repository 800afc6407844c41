/*
 * Tests the app's SettingsRepository over a real preferences DataStore file, with restarts
 * simulated. store() opens the settings file in a scope the test owns, and restart() ends every
 * such scope so that the next store() reads the file afresh. The tests cover writes read back
 * under typed and legacy keys, corrupt stored values, migration of pre-schema proxy settings, and
 * export to and import from a content URI registered on the shadow ContentResolver.
 */
package app.alnerio.settings

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import app.alnerio.data.repository.AppSettings
import app.alnerio.data.repository.SettingsRepository
import io.github.talrenix.settings.core.backup.ExportResult
import io.github.talrenix.settings.core.backup.SettingsBundle
import io.github.talrenix.settings.core.locale.AppLanguage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The jobs of every DataStore opened, so that restart and tearDown can end them all.
     */
    private val jobs = mutableListOf<Job>()

    // A DataStore on the app's settings file whose scope the test can end, so the file can be
    // opened again as after a restart.
    private fun store(): DataStore<Preferences> {
        // DataStore allows one active instance per file, so an earlier instance's scope must end
        // before the file is opened again.
        val job = Job().also { jobs += it }
        return PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + job)) {
            context.preferencesDataStoreFile("settings")
        }
    }

    private suspend fun restart() {
        // cancelAndJoin waits for each scope to finish, so the file is free when restart returns.
        jobs.forEach { it.cancelAndJoin() }
        jobs.clear()
    }

    @After
    fun tearDown() = runBlocking { restart() }

    @Test
    fun settingWrittenIsReadBackAfterRestartUnderTypedAndLegacyKeys() = runBlocking {
        // One update sets four fields of different types; the set written in b, a order compares
        // equal as a set when read back.
        SettingsRepository(context, store()).updateSettings {
            it.copy(theme = 2, wifiOnly = false, dismissedAlertBannerIds = setOf("b", "a"), language = AppLanguage("de"))
        }
        restart()

        val repository = SettingsRepository(context, store())
        val settings = repository.settingsFlow.first()
        assertEquals(2, settings.theme)
        assertFalse(settings.wifiOnly)
        assertEquals(setOf("a", "b"), settings.dismissedAlertBannerIds)
        assertEquals("de", settings.language.languageTag)
        // repo.prefs gives the raw preferences: theme sits under both its plain key and theme.int,
        // and booleans sit under a .boolean suffix.
        val prefs = repository.repo.prefs.first()
        assertEquals(2, prefs[intPreferencesKey("theme")])
        assertEquals(2, prefs[intPreferencesKey("theme.int")])
        assertEquals(false, prefs[booleanPreferencesKey("wifiOnly.boolean")])
        assertEquals(setOf("a", "b"), prefs[stringSetPreferencesKey("dismissedAlertBannerIds")])
        // Fields left alone are not written.
        assertFalse(prefs.contains(booleanPreferencesKey("autoUpdate")))
    }

    @Test
    fun corruptStoredValuesReadAsTheFieldsSay() = runBlocking {
        store().edit {
            // A typed key holding another type falls back to the legacy key.
            it[stringPreferencesKey("theme.int")] = "dark"
            it[intPreferencesKey("theme")] = 1
            // Undecodable JSON reads as unset, so the default applies.
            it[stringPreferencesKey("language.serialized")] = "{not json"
            // A string stored under wifiOnly, a boolean field, also reads as the default.
            it[stringPreferencesKey("wifiOnly")] = "yes"
        }
        restart()

        val settings = SettingsRepository(context, store()).settingsFlow.first()
        // theme.int holds a string, so the plain theme key's 1 is used.
        assertEquals(1, settings.theme)
        assertEquals(AppLanguage.SYSTEM, settings.language)
        assertEquals(AppSettings().wifiOnly, settings.wifiOnly)
    }

    @Test
    fun migratedValuesAreStoredWithTheNextEdit() = runBlocking {
        // Settings from before schema versions.
        store().edit {
            // Four legacy proxy keys, with no proxyUrl and no schema version.
            it[booleanPreferencesKey("useProxy")] = true
            it[stringPreferencesKey("proxyHost")] = "127.0.0.1"
            it[intPreferencesKey("proxyPort")] = 9050
            it[intPreferencesKey("proxyType")] = 1
        }
        restart()

        val dataStore = store()
        // Any edit writes the migrated model back: type 1 gives socks5 with the stored host and
        // port, and the schema version key is set.
        SettingsRepository(context, dataStore).updateSettings { it.copy(theme = 1) }
        val prefs = dataStore.data.first()
        assertEquals("socks5://127.0.0.1:9050", prefs[stringPreferencesKey("proxyUrl")])
        assertEquals(9, prefs[intPreferencesKey("settings_schema_version")])
        assertEquals(1, prefs[intPreferencesKey("theme")])
    }

    @Test
    fun exportWritesBundleAndImportWritesOnlyChangedFields() = runBlocking {
        val dataStore = store()
        val repository = SettingsRepository(context, dataStore)
        // Three fields differ from their defaults before export.
        repository.updateSettings { it.copy(theme = 1, autoUpdate = true, proxyUrl = "http://127.0.0.1:8118") }
        // The document picked in the system picker.
        val uri = Uri.parse("content://app.alnerio.test/settings.json")
        val written = ByteArrayOutputStream()
        // Whatever is written to this URI lands in the byte stream.
        shadowOf(context.contentResolver).registerOutputStream(uri, written)

        assertTrue(repository.exportSettings(uri) is ExportResult.Success)
        val text = written.toString(Charsets.UTF_8.name())
        val bundle = Json.decodeFromString(SettingsBundle.serializer(), text)
        assertEquals(context.packageName, bundle.appId)
        assertEquals("Android", bundle.deviceInfo?.platform)
        // Each value is exported as a type tag and text, i: for an int and s: for a string.
        assertEquals("i:1", bundle.settings["theme"])
        assertEquals("s:http://127.0.0.1:8118", bundle.settings["proxyUrl"])

        // theme and autoUpdate move away from the exported values, so the import has something to
        // restore.
        repository.updateSettings { it.copy(theme = 2, autoUpdate = false) }
        // proxyUrl keeps only its typed key: an import that wrote it again would bring back the
        // legacy key.
        dataStore.edit { it.remove(stringPreferencesKey("proxyUrl")) }
        shadowOf(context.contentResolver).registerInputStream(uri, ByteArrayInputStream(text.toByteArray()))
        // Import restores theme and autoUpdate. proxyUrl already reads as exported, so nothing is
        // written for it.
        repository.importSettings(uri)

        val settings = repository.settingsFlow.first()
        assertEquals(1, settings.theme)
        assertTrue(settings.autoUpdate)
        assertEquals("http://127.0.0.1:8118", settings.proxyUrl)
        val prefs = dataStore.data.first()
        assertEquals(1, prefs[intPreferencesKey("theme")])
        // The legacy proxyUrl key stays absent, which shows the unchanged field was not written.
        assertFalse(prefs.contains(stringPreferencesKey("proxyUrl")))
    }
}
