/*
 * Checks the rules of the settings schema without the app's own store. It covers how a field
 * reads, writes and clears its typed and legacy keys, how values are tagged on export and checked
 * on decode, and how the migrations rebuild the proxy URL from older settings. It also covers how
 * AppSettingsSchema groups UI fields by category. field() finds fields by name through
 * SettingsSchema.fieldByName, and the repository is used only for buildModel on preferences built
 * in memory.
 */
package app.alnerio.settings

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.mutablePreferencesOf
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import app.alnerio.data.repository.AppSettings
import app.alnerio.data.repository.AppSettingsSchema
import app.alnerio.data.repository.Appearance
import app.alnerio.data.repository.Downloads
import app.alnerio.data.repository.Filters
import app.alnerio.data.repository.General
import app.alnerio.data.repository.Other
import app.alnerio.data.repository.Proxy
import io.github.talrenix.settings.core.SettingField
import io.github.talrenix.settings.core.SettingsRepository
import io.github.talrenix.settings.core.SettingsSchema
import io.github.talrenix.settings.core.fields.StringSetField
import io.github.talrenix.settings.core.fields.UnitField
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsRulesTest {
    /**
     * The cast widens each field's value type to Any?, so the tests can pass and read values of
     * any kind.
     */
    @Suppress("UNCHECKED_CAST")
    private fun field(name: String) = SettingsSchema.fieldByName(name) as SettingField<AppSettings, Any?>

    // A repository over nothing: buildModel only reads the preferences it is given.
    private val repository = SettingsRepository(
        PreferenceDataStoreFactory.create { File(System.getProperty("java.io.tmpdir"), "rules.preferences_pb") },
        AppSettingsSchema, AppSettings(), AppSettingsSchema.migrations,
    )

    @Test
    fun typedKeyWinsOverLegacyKeyAndBothAreWrittenAndCleared() {
        val wifiOnly = field("wifiOnly")
        // At first only the legacy key is set, so read falls back to it. Once wifiOnly.boolean
        // exists it wins, true over false.
        val prefs = mutablePreferencesOf(booleanPreferencesKey("wifiOnly") to false)
        assertEquals(false, wifiOnly.read(prefs))
        prefs[booleanPreferencesKey("wifiOnly.boolean")] = true
        assertEquals(true, wifiOnly.read(prefs))

        val banners = field("dismissedAlertBannerIds")
        // write stores the value under both the plain key and the .string_set key; clear removes
        // both, so hasValue is false and read returns null.
        banners.write(prefs, setOf("x"))
        assertEquals(setOf("x"), prefs[stringSetPreferencesKey("dismissedAlertBannerIds")])
        assertEquals(setOf("x"), prefs[stringSetPreferencesKey("dismissedAlertBannerIds.string_set")])
        banners.clear(prefs)
        assertFalse(banners.hasValue(prefs))
        assertNull(banners.read(prefs))
    }

    @Test
    fun exportEncodingIsTaggedAndDecodingChecksTheTag() {
        val settings = AppSettings(dismissedAlertBannerIds = setOf("b", "a"), proxyPort = 3128, lastSyncAt = 5L)
        // Tags seen here: ss: for a string set as a sorted JSON array (b, a becomes ["a","b"]), i:
        // for an int, l: for a long, b: for a boolean and j: for a JSON object.
        assertEquals("ss:[\"a\",\"b\"]", field("dismissedAlertBannerIds").encodeValue(settings.dismissedAlertBannerIds))
        assertEquals("i:3128", field("proxyPort").encodeValue(settings.proxyPort))
        assertEquals("l:5", field("lastSyncAt").encodeValue(settings.lastSyncAt))
        assertEquals("b:true", field("wifiOnly").encodeValue(true))
        assertEquals("j:{\"languageTag\":\"fr\"}", field("language").encodeValue(io.github.talrenix.settings.core.locale.AppLanguage("fr")))
        // Only the leading tag is stripped, so the rest, a:b, is kept whole.
        assertEquals("a:b", field("proxyHost").decodeValue("s:a:b"))
        // Sets also take the plain JSON tag.
        assertEquals(setOf("a"), StringSetField<AppSettings>("s", "s", null, { it.dismissedAlertBannerIds }, { s, _ -> s }).decodeValue("j:[\"a\",\"a\"]"))
        // A tag that does not match the field's type, or text that does not parse as that type,
        // throws IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { field("proxyPort").decodeValue("s:3128") }
        assertThrows(IllegalArgumentException::class.java) { field("proxyPort").decodeValue("i:many") }
        // Actions have no stored or exported value.
        assertTrue(SettingsSchema.fieldByName("clearCache") is UnitField<*>)
        assertNull(field("clearCache").encodeValue(Unit))
    }

    @Test
    fun proxyMigrationBuildsUrlFromLegacyFieldsOfOlderSettings() {
        // Schema version 7 with the legacy proxy fields, a host padded with spaces and a port
        // beyond 65535.
        val old = mutablePreferencesOf(
            intPreferencesKey("settings_schema_version") to 7,
            booleanPreferencesKey("useProxy") to true,
            stringPreferencesKey("proxyHost") to " 127.0.0.1 ",
            intPreferencesKey("proxyPort") to 70000,
            intPreferencesKey("proxyType") to 1,
        )
        val migrated = repository.buildModel(old)
        // The host is trimmed, port 70000 is clamped to 65535, and type 1 gives socks5.
        assertEquals("socks5://127.0.0.1:65535", migrated.proxyUrl)
        // The migration also marks a banner id as dismissed.
        assertTrue("keep_android_open_2026" in migrated.dismissedAlertBannerIds)

        // An existing URL is kept, and type 0 means http.
        old[stringPreferencesKey("proxyUrl")] = "http://127.0.0.1:1"
        assertEquals("http://127.0.0.1:1", repository.buildModel(old).proxyUrl)
        old.remove(stringPreferencesKey("proxyUrl"))
        old[intPreferencesKey("proxyType")] = 0
        old[intPreferencesKey("proxyPort")] = 0
        // Port 0 is raised to 1, so the port is kept between 1 and 65535, and type 0 gives http.
        assertEquals("http://127.0.0.1:1", repository.buildModel(old).proxyUrl)

        // Settings already at the current version, and new installs, are not migrated.
        old[intPreferencesKey("settings_schema_version")] = AppSettingsSchema.migrations.size
        // With the version equal to the number of migrations, none run and proxyUrl keeps its
        // empty default.
        assertEquals("", repository.buildModel(old).proxyUrl)
        assertTrue(repository.buildModel(mutablePreferencesOf()).dismissedAlertBannerIds.isEmpty())
    }

    @Test
    fun schemaGroupsUiFieldsByCategorySortedByName() {
        // Categories come out sorted by class name, while fields keep schema order within a
        // category, as Appearance's list is not alphabetical.
        val grouped = AppSettingsSchema.groupedByCategory()
        assertEquals(
            listOf(Appearance::class, Downloads::class, Filters::class, General::class, Other::class, Proxy::class),
            grouped.keys.toList(),
        )
        assertEquals(
            listOf("useListLayout", "showAppIcons", "theme", "dynamicColors", "showFocusRing"),
            grouped.getValue(Appearance::class).map { it.name },
        )
        assertEquals(listOf("proxyUrl", "useProxy"), grouped.getValue(Proxy::class).map { it.name })
        // Fields without metadata are stored but not shown.
        assertTrue(grouped.values.flatten().none { it.name == "repoHeadersJson" })
    }
}
