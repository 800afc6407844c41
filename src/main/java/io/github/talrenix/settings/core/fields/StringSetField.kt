/*
 * Maps a Set<String> property of T to DataStore preferences and to a tagged JSON string. get and
 * set delegate to the supplied lambdas. write stores each value under both the typed key and the
 * plain key. read prefers the typed key, and hasValue and clear act on both keys through
 * physicalKeys. Both remote conversions return null.
 */
package io.github.talrenix.settings.core.fields

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetPreferencesKey

import io.github.talrenix.settings.core.SettingField
import io.github.talrenix.settings.core.SettingFieldCapability
import io.github.talrenix.settings.core.SettingMeta

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class StringSetField<T>(
    override val name: String,
    override val keyName: String,
    override val meta: SettingMeta?,
    private val getter: (T) -> Set<String>,
    private val setter: (T, Set<String>) -> T,
    private val json: Json = SerializedField.DefaultJson,
) : SettingField<T, Set<String>> {
    // Values are stored under both the typed key and the legacy plain key.
    private val key = stringSetPreferencesKey(storageKeyName(keyName, "string_set"))
    private val legacyKey = stringSetPreferencesKey(keyName)
    override val physicalKeys: List<Preferences.Key<*>> = listOf(key, legacyKey)
    override val capabilities: Set<SettingFieldCapability> = emptySet()
    override val backupTypeTag: String? = null
    override val isUnit: Boolean = false
    override val isNullableString: Boolean = false
    override val supportsExplicitNull: Boolean = false
    override fun hasValue(preferences: Preferences): Boolean = preferences.containsAny(physicalKeys)
    override fun isExplicitNull(preferences: Preferences): Boolean = false
    override fun isStoredValueValid(preferences: Preferences): Boolean = true
    override fun clear(preferences: MutablePreferences) = preferences.removeAny(physicalKeys)
    override val isPersisted: Boolean = true

    override fun get(obj: T): Set<String> = getter(obj)

    override fun set(obj: T, value: Set<String>): T = setter(obj, value)

    /**
     * The plain key is consulted only when safeGet yields null for the typed key, so a value
     * present under both keys is read from the typed one.
     */
    override fun read(preferences: Preferences): Set<String>? = preferences.safeGet(key) ?: preferences.safeGet(legacyKey)

    override fun write(preferences: MutablePreferences, value: Set<String>) {
        preferences[key] = value
        preferences[legacyKey] = value
    }

    override fun toRemoteValue(value: Set<String>): String? = null

    override fun fromRemoteValue(raw: String): Set<String>? = null

    /**
     * The payload returned by tagged is parsed as a JSON list of strings; toSet collapses
     * duplicates, so a list holding "a" twice decodes to the one-element set {a}.
     */
    override fun decodeValue(raw: String): Set<String> =
        raw.tagged("ss", "j").let { json.decodeFromString(ListSerializer(String.serializer()), it.payload).toSet() }

    /**
     * Sorting fixes the element order regardless of set iteration, so {b, a} always encodes as ss:
     * followed by ["a","b"].
     */
    override fun encodeValue(value: Set<String>): String =
        "ss:${json.encodeToString(ListSerializer(String.serializer()), value.sorted())}"

}
