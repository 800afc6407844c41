/*
 * Binds a List<Long> property of a host object T to DataStore preferences by storing the list as a
 * JSON string. Writes put the same JSON under a typed key and a legacy key, and reads prefer the
 * typed key but fall back to the legacy one. The backup encoding adds a "j:" prefix, and decoding
 * uses the payload returned by tagged. Every slider, dropdown, toggle and remote hook returns
 * null, so this field is persisted and resettable but has no UI or remote mapping.
 */
package io.github.talrenix.settings.core.fields

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import io.github.talrenix.settings.core.SettingField
import io.github.talrenix.settings.core.SettingFieldCapability
import io.github.talrenix.settings.core.SettingMeta
import io.github.talrenix.settings.core.resources.StringResourceProvider

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * A setting field for a List<Long> value.
 * Stored as a JSON string under both its typed storage key and the legacy string key.
 */
class LongListField<T>(
    override val name: String,
    override val keyName: String,
    override val meta: SettingMeta?,
    private val getter: (T) -> List<Long>,
    private val setter: (T, List<Long>) -> T,
    private val json: Json = SerializedField.DefaultJson,
) : SettingField<T, List<Long>> {

    override val backupTypeTag: String? = null
    override val nullableBackupTypeTag: String? get() = backupTypeTag
    override val isPersisted: Boolean = true
    /**
     * Derived from isPersisted, so it is true here.
     */
    override val isResettable: Boolean = isPersisted
    override val isUnit: Boolean = false
    override val isNullableString: Boolean = false
    override fun rawStoredValue(preferences: Preferences): String? = super.rawStoredValue(preferences)

    override val capabilities: Set<SettingFieldCapability> = emptySet()

    override fun supports(capability: SettingFieldCapability): Boolean = super.supports(capability)
    override fun toUiSliderValue(obj: T): Float? = null
    override fun toUiDropdownIndex(obj: T): Int? = null
    override fun toUiToggleValue(obj: T): Boolean? = null
    override fun fromUiSliderValue(value: Float): List<Long>? = null
    override fun fromUiDropdownIndex(index: Int): List<Long>? = null
    override fun fromUiToggleValue(enabled: Boolean): List<Long>? = null
    override val dropdownOptions: List<String>? = null
    override fun getDropdownOptions(provider: StringResourceProvider): List<String> = super.getDropdownOptions(provider)
    override val resetConfirmation: String? get() = meta?.confirmReset
    override val resetConfirmationKey: String? get() = meta?.confirmResetKey

    override val supportsExplicitNull: Boolean = false
    override fun isExplicitNull(preferences: Preferences): Boolean = false
    override fun writeNullable(preferences: MutablePreferences, value: Any?): Boolean = super.writeNullable(preferences, value)

    /**
     * The typed key name comes from storageKeyName with the "long_list" suffix, while the legacy
     * key uses keyName unchanged, so both names can coexist.
     */
    private val key = stringPreferencesKey(storageKeyName(keyName, "long_list"))
    private val legacyKey = stringPreferencesKey(keyName)
    private val serializer = ListSerializer(Long.serializer())
    /**
     * Listing both keys lets clear and hasValue cover values stored under either name.
     */
    override val physicalKeys: List<Preferences.Key<String>> = listOf(key, legacyKey)

    override fun get(obj: T): List<Long> = getter(obj)
    override fun set(obj: T, value: List<Long>): T = setter(obj, value)

    override fun read(preferences: Preferences): List<Long>? {
        // Prefer the typed key, fall back to the legacy key
        val raw = safeGet(preferences, key) ?: safeGet(preferences, legacyKey) ?: return null
        // Malformed JSON such as "[1,x]" yields null instead of propagating the exception.
        return try {
            json.decodeFromString(serializer, raw)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Both keys receive identical JSON, so [1, 2] becomes "[1,2]" under each and a read succeeds
     * through either path.
     */
    override fun write(preferences: MutablePreferences, value: List<Long>) {
        val encoded = json.encodeToString(serializer, value)
        preferences[key] = encoded
        preferences[legacyKey] = encoded
    }

    override fun clear(preferences: MutablePreferences) = removeAny(preferences, physicalKeys)
    override fun hasValue(preferences: Preferences): Boolean = containsAny(preferences, physicalKeys)
    override fun isStoredValueValid(preferences: Preferences): Boolean = true

    /**
     * The result is the prefix plus the JSON, so [3] encodes to "j:[3]".
     */
    override fun encodeValue(value: List<Long>): String =
        "j:" + json.encodeToString(serializer, value)

    /**
     * Unlike read, this does not catch decoding errors, so a bad payload throws to the caller.
     */
    override fun decodeValue(encoded: String): List<Long> {
        return json.decodeFromString(
            serializer,
            tagged(encoded, "ll", "j").payload,
        )
    }

    /**
     * Both remote conversions return null for every input.
     */
    override fun toRemoteValue(value: List<Long>): String? = null
    override fun fromRemoteValue(value: String): List<Long>? = null
}
