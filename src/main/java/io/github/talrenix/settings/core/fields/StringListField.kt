/*
 * Keeps a list of strings from a settings object T in a preferences store as one JSON array
 * string, with the same layout as SerializedField. write fills both the string_list key and the
 * legacy key with identical text, and read takes whichever of them holds a value. encodeValue
 * always tags its export text j, while decodeValue passes both ls and j to tagged.
 */
package io.github.talrenix.settings.core.fields

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import io.github.talrenix.settings.core.SettingField
import io.github.talrenix.settings.core.SettingFieldCapability
import io.github.talrenix.settings.core.SettingMeta
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class StringListField<T>(
    override val name: String,
    override val keyName: String,
    override val meta: SettingMeta?,
    private val getter: (T) -> List<String>,
    private val setter: (T, List<String>) -> T,
    private val json: Json = SerializedField.DefaultJson
) : SettingField<T, List<String>> {

    private val key = stringKey(storageKeyName(keyName, "string_list"))
    private val legacyKey = stringKey(keyName)
    /**
     * A fixed serializer for List<String>, so listOf("a", "b") encodes to ["a","b"].
     */
    private val serializer = ListSerializer(String.serializer())

    override val physicalKeys = listOf(key, legacyKey)

    // Stored values are plain JSON; the legacy key is only consulted when the current key is absent.
    override fun read(preferences: Preferences): List<String>? {
        val raw = preferences.safeGet(key) ?: preferences.safeGet(legacyKey) ?: return null
        return try {
            // Text that is not a JSON array of strings is caught below and gives null instead of
            // an exception.
            json.decodeFromString(serializer, raw)
        } catch (e: Exception) {
            null
        }
    }

    override fun hasValue(preferences: Preferences): Boolean = preferences.containsAny(physicalKeys)

    override fun write(preferences: MutablePreferences, value: List<String>) {
        val encoded = json.encodeToString(serializer, value)
        preferences[key] = encoded
        preferences[legacyKey] = encoded
    }

    /**
     * Removing both keys keeps a cleared list from being read back out of the legacy key.
     */
    override fun clear(preferences: MutablePreferences) = preferences.removeAny(physicalKeys)

    override val isNullableString = false
    override val supportsExplicitNull = false
    override val isPersisted = true
    override val capabilities = emptySet<SettingFieldCapability>()
    override val isResettable = isPersisted
    override val backupTypeTag: String? = null

    /**
     * For example, an empty list exports as j:[].
     */
    override fun encodeValue(value: List<String>): String = "j:" + json.encodeToString(serializer, value)

    override fun decodeValue(value: String): List<String> {
        // Both tags are passed to tagged, so input tagged ls or j can reach the decoder. The
        // result feeds the same list serializer that read uses.
        val payload = value.tagged("ls", "j").payload
        return json.decodeFromString(serializer, payload)
    }

    override fun get(obj: T) = getter(obj)
    override fun set(obj: T, value: List<String>): T = setter(obj, value)
}
