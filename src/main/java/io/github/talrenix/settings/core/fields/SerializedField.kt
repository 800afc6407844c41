/*
 * Keeps one value of type V, read from and written back to a settings object T through the getter
 * and setter, as a JSON string in a preferences store. write puts the same text under both the
 * current key and the legacy key, so a reader of either key sees new values. The export form from
 * encodeValue and decodeValue carries a j tag that the stored form lacks.
 */
package io.github.talrenix.settings.core.fields

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import io.github.talrenix.settings.core.SettingField
import io.github.talrenix.settings.core.SettingFieldCapability
import io.github.talrenix.settings.core.SettingMeta
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

class SerializedField<T, V>(
    override val name: String,
    override val keyName: String,
    override val meta: SettingMeta?,
    private val getter: (T) -> V,
    private val setter: (T, V) -> T,
    private val serializer: KSerializer<V>,
    private val defaultValue: V,
    private val json: Json = DefaultJson
) : SettingField<T, V> {

    private val key = stringKey(storageKeyName(keyName, "serialized"))
    private val legacyKey = stringKey(keyName)

    override val physicalKeys = listOf(key, legacyKey)

    // Stored values are plain JSON; the legacy key is only consulted when the current key is absent.
    override fun read(preferences: Preferences): V? {
        // A decode failure returns null, the same as an absent key, so a corrupt entry reads as
        // unset instead of throwing.
        val raw = preferences.safeGet(key) ?: preferences.safeGet(legacyKey) ?: return null
        return try {
            json.decodeFromString(serializer, raw)
        } catch (e: Exception) {
            null
        }
    }

    override fun hasValue(preferences: Preferences): Boolean = preferences.containsAny(physicalKeys)

    override fun write(preferences: MutablePreferences, value: V) {
        val encoded = json.encodeToString(serializer, value)
        preferences[key] = encoded
        preferences[legacyKey] = encoded
    }

    /**
     * Both keys are removed, so a cleared value cannot fall back to the legacy copy on the next
     * read.
     */
    override fun clear(preferences: MutablePreferences) = preferences.removeAny(physicalKeys)

    override val isNullableString = false
    override val supportsExplicitNull = false
    override val isPersisted = true
    override val capabilities = emptySet<SettingFieldCapability>()
    /**
     * Always true, because isPersisted is true.
     */
    override val isResettable = isPersisted
    override val backupTypeTag: String? = null

    /**
     * For example, a value whose JSON is {"a":1} exports as j:{"a":1}.
     */
    override fun encodeValue(value: V): String = "j:" + json.encodeToString(serializer, value)

    /**
     * Unlike read, a payload that does not decode throws here instead of returning null.
     */
    override fun decodeValue(value: String): V {
        val payload = value.tagged("j").payload
        return json.decodeFromString(serializer, payload)
    }

    override fun get(obj: T) = getter(obj)
    override fun set(obj: T, value: V): T = setter(obj, value)

    companion object {
        // ignoreUnknownKeys lets stored objects with extra fields still decode, encodeDefaults
        // writes default-valued properties out, and isLenient accepts relaxed JSON syntax.
        // coerceInputValues replaces invalid input values with their defaults.
        val DefaultJson = Json { ignoreUnknownKeys = true; encodeDefaults = true; isLenient = true; coerceInputValues = true }
    }
}
