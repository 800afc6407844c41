package io.github.talrenix.settings.core

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import io.github.talrenix.settings.core.backup.DeviceInfo
import io.github.talrenix.settings.core.backup.ExportResult
import io.github.talrenix.settings.core.backup.SettingsBundle
import java.security.MessageDigest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json

/**
 * Settings of type T kept in a Preferences DataStore through the fields of schema. migrations[i]
 * takes the settings from schema version i to i + 1; stored settings older than
 * migrations.size are migrated on read and written back with the next edit.
 */
class SettingsRepository<T>(
    private val dataStore: DataStore<Preferences>,
    val schema: SettingsSchema<T>,
    private val defaults: T,
    private val migrations: List<(T) -> T> = emptyList(),
    private val appId: String = "",
    private val json: Json = Json { ignoreUnknownKeys = true },
) {
    val schemaVersion: Int get() = migrations.size

    val prefs: Flow<Preferences> = dataStore.data

    val flow: Flow<T> = prefs.map { buildModel(it) }

    fun buildModel(prefs: Preferences): T = migrate(readStored(prefs), storedVersion(prefs))

    suspend fun update(transform: (T) -> T) {
        dataStore.edit { prefs ->
            migrateStored(prefs)
            writeSettings(prefs, transform)
        }
    }

    /**
     * Sets the field stored under keyName from its plain text form; unknown keys and text the
     * field can't take are ignored.
     */
    suspend fun set(keyName: String, value: String) {
        @Suppress("UNCHECKED_CAST")
        val field = schema.fields.firstOrNull { it.keyName == keyName } as SettingField<T, Any?>? ?: return
        val parsed = field.fromRemoteValue(value) ?: return
        update { field.set(it, parsed) }
    }

    suspend fun export(): ExportResult = try {
        val model = buildModel(prefs.first())
        val settings = sortedMapOf<String, String>()
        schema.fields.filter { it.isPersisted }.forEach { field ->
            @Suppress("UNCHECKED_CAST")
            val typedField = field as SettingField<T, Any?>
            typedField.encodeValue(typedField.get(model))?.let { settings[field.name] = it }
        }
        val bundle = SettingsBundle(
            formatVersion = 1,
            schemaVersion = schemaVersion,
            appId = appId,
            exportedAt = System.currentTimeMillis(),
            deviceInfo = DeviceInfo(),
            settings = settings,
            checksum = checksum(settings),
        )
        ExportResult.Success(json.encodeToString(SettingsBundle.serializer(), bundle))
    } catch (e: Exception) {
        ExportResult.Failure(e)
    }

    /**
     * Reads a bundle written by export into the settings; settings of unknown names are skipped,
     * only changed fields are written.
     */
    suspend fun import(text: String) {
        val bundle = json.decodeFromString(SettingsBundle.serializer(), text)
        update { current ->
            var model = current
            bundle.settings.forEach { (name, raw) ->
                @Suppress("UNCHECKED_CAST")
                val field = schema.fields.firstOrNull { it.name == name } as SettingField<T, Any?>?
                    ?: return@forEach
                if (field.isPersisted) model = field.set(model, field.decodeValue(raw))
            }
            model
        }
    }

    private fun readStored(prefs: Preferences): T {
        var model = defaults
        schema.fields.forEach { field ->
            @Suppress("UNCHECKED_CAST")
            val typedField = field as SettingField<T, Any?>
            typedField.read(prefs)?.let { model = typedField.set(model, it) }
        }
        return model
    }

    // Settings never written count as current, so a new install runs no migrations.
    private fun storedVersion(prefs: Preferences): Int =
        prefs[VersionKey] ?: if (schema.fields.any { it.hasValue(prefs) }) 0 else schemaVersion

    private fun migrate(model: T, from: Int): T =
        migrations.drop(from.coerceAtLeast(0)).fold(model) { m, migration -> migration(m) }

    private suspend fun migrateStored(prefs: MutablePreferences) {
        val from = storedVersion(prefs)
        // Marked current first, so writeSettings compares against the unmigrated values.
        prefs[VersionKey] = schemaVersion
        if (from < schemaVersion) {
            val migrated = migrate(readStored(prefs), from)
            writeSettings(prefs) { migrated }
        }
    }

    private fun checksum(settings: Map<String, String>): String {
        val text = settings.entries.joinToString("\n") { "${it.key}=${it.value}" }
        return MessageDigest.getInstance("SHA-256").digest(text.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }

    companion object {
        private val VersionKey = intPreferencesKey("settings_schema_version")

        // Collections and arrays are copied, so a later change to the original does not show.
        fun snapshotValue(value: Any?): Any? = when (value) {
            is Set<*> -> value.toSet()
            is List<*> -> value.toList()
            is Map<*, *> -> value.toMap()
            is Array<*> -> value.copyOf()
            else -> value
        }

        fun valuesEqual(a: Any?, b: Any?): Boolean =
            if (a is Array<*> && b is Array<*>) a.contentDeepEquals(b) else a == b
    }
}

// Writes only the fields the transform changed and verifies each written value reads back.
private suspend fun <T> SettingsRepository<T>.writeSettings(
    prefs: MutablePreferences,
    transform: T.() -> T,
) {
    val current = buildModel(prefs)
    // Snapshots are taken before transform runs, so the comparison sees the values as they were
    // read.
    val previousValues =
        schema.fields.map { field -> SettingsRepository.snapshotValue(field.get(current)) }
    val next = current.transform()
    schema.fields.forEachIndexed { index, field ->
        val old = previousValues[index]
        val value = field.get(next)
        // Unchanged fields are not written.
        if (SettingsRepository.valuesEqual(old, value)) return@forEachIndexed
        @Suppress("UNCHECKED_CAST")
        val typedField = field as SettingField<Any?, Any?>
        typedField.write(prefs, value)
        val readBack = typedField.read(prefs)
        // A mismatched read-back passes only when the field is stored as an explicit null;
        // otherwise this throws.
        check(
            SettingsRepository.valuesEqual(readBack, value) || typedField.isExplicitNull(prefs)
        ) { "Write verification failed for ${field.name}" }
    }
}
