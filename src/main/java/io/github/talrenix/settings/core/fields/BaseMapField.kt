package io.github.talrenix.settings.core.fields

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import io.github.talrenix.settings.core.SettingField
import io.github.talrenix.settings.core.SettingFieldCapability
import io.github.talrenix.settings.core.SettingMeta
import io.github.talrenix.settings.core.resources.StringResourceProvider

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/**
 * Base implementation for map-valued setting fields stored as JSON.
 */
public abstract class BaseMapField<T : Any, K, V>(
    override val name: String,
    override val keyName: String,
    override val meta: SettingMeta?,
    private val getter: (T) -> Map<K, V>?,
    private val setter: (T, Map<K, V>) -> T,
    private val serializer: KSerializer<Map<K, V>>,
    private val json: Json = SerializedField.DefaultJson,
) : SettingField<T, Map<K, V>> {

    /** DataStore key used to store the encoded value for this field */
    private val key: Preferences.Key<String> = stringPreferencesKey(storageKeyName(keyName, "map"))

    /** Legacy key holding the same JSON; written together with [key]. */
    private val legacyKey: Preferences.Key<String> = stringPreferencesKey(keyName)

    /**
     * DataStore keys this field occupies, including the legacy key.
     */
    override val physicalKeys: List<Preferences.Key<String>> = listOf(key, legacyKey)

    /**
     * Resettable whenever the field is persisted.
     */
    override val isResettable: Boolean
        get() = isPersisted

    /** Map fields are persisted by default. */
    override val isPersisted: Boolean
        get() = true

    /** Typed field's resetConfirmation is taken from SettingMeta. */
    override val resetConfirmation: String?
        get() = meta?.confirmReset

    /** Typed field's resetConfirmation key is taken from SettingMeta. */
    override val resetConfirmationKey: String?
        get() = meta?.confirmResetKey

    /**
     * With no options here, getDropdownOptions simply defers to the interface default.
     */
    override val dropdownOptions: List<String>?
        get() = null

    override fun getDropdownOptions(provider: StringResourceProvider): List<String> {
        return super.getDropdownOptions(provider)
    }

    /**
     * Map fields expose no extra capabilities.
     */
    override val capabilities: Set<SettingFieldCapability> = emptySet()

    /**
     * Map fields have no backup type tag.
     */
    override val backupTypeTag: String? = null

    override fun read(preferences: Preferences): Map<K, V>? {
        // The newer key wins over the legacy key. A value that is missing or fails to decode as
        // JSON reads as null, so a malformed entry looks like an absent one.
        val raw = preferences.safeGet(key) ?: preferences.safeGet(legacyKey) ?: return null
        return try {
            json.decodeFromString(serializer, raw)
        } catch (_: Exception) {
            null
        }
    }

    override fun write(preferences: MutablePreferences, value: Map<K, V>) {
        val encoded = json.encodeToString(serializer, value)
        // Both keys get the same JSON, so a reader of either key sees the same map.
        preferences[key] = encoded
        preferences[legacyKey] = encoded
    }

    override fun clear(preferences: MutablePreferences) {
        // Both keys are removed. If the legacy key stayed, read would fall back to it and the
        // value would come back.
        preferences.removeAny(physicalKeys)
    }

    /**
     * True if either key exists, even when its JSON would not decode.
     */
    override fun hasValue(preferences: Preferences): Boolean = preferences.containsAny(physicalKeys)

    override fun decodeValue(raw: String): Map<K, V> {
        // This reverses encodeValue by decoding the payload after the "j" tag. Unlike read, decode
        // errors are thrown to the caller here.
        return json.decodeFromString(serializer, tagged(raw, "j").payload)
    }

    /** Encoded values carry the "j" tag followed by the JSON payload. */
    override fun encodeValue(value: Map<K, V>): String {
        return "j:" + json.encodeToString(serializer, value)
    }

    /**
     * Always true, because read already turns undecodable JSON into null.
     */
    override fun isStoredValueValid(preferences: Preferences): Boolean = true

    /**
     * The serializer doesn't allow null values by default.
     */
    override val supportsExplicitNull: Boolean
        get() = false

    /**
     * The serializer doesn't allow null values by default.
     */
    override val isNullableString: Boolean
        get() = false

    override fun isExplicitNull(preferences: Preferences): Boolean = false

    override fun get(root: T): Map<K, V>? = getter(root)

    override fun set(root: T, value: Map<K, V>): T {
        return setter(root, value)
    }

    /**
     * A map has no toggle, slider or dropdown form, so every UI conversion below yields null.
     */
    override fun toUiToggleValue(root: T): Boolean? = null

    override fun toUiSliderValue(root: T): Float? = null

    override fun toUiDropdownIndex(root: T): Int? = null

    override fun fromUiToggleValue(value: Boolean): Map<K, V>? = null

    override fun fromUiSliderValue(value: Float): Map<K, V>? = null

    override fun fromUiDropdownIndex(index: Int): Map<K, V>? = null

    override val isUnit: Boolean = false

    /**
     * Map fields are not exportable to remote values.
     */
    override fun toRemoteValue(value: Map<K, V>): String? = null

    /**
     * Map fields are not importable from remote values.
     */
    override fun fromRemoteValue(raw: String): Map<K, V>? = null
}
