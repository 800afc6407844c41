package io.github.talrenix.settings.core.fields

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import io.github.talrenix.settings.core.SettingField
import io.github.talrenix.settings.core.SettingMeta
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * Field implementation for `List<Int>` persisted as a JSON-serialized string.
 *
 * Stores lists of integers as a single string value in DataStore, using
 * [SerializedField.DefaultJson] unless another [Json] is given.
 *
 * @param T The holder type that owns this property.
 * @property name Logical property name.
 * @property keyName The storage key name.
 * @property meta Optional UI metadata.
 * @property getter Extracts the `List<Int>` from the holder.
 * @property setter Returns a copy of the holder with the new list.
 * @property json JSON configuration for encoding/decoding the list.
 */
class IntListField<T>(
    override val name: String,
    override val keyName: String,
    override val meta: SettingMeta?,
    private val getter: (T) -> List<Int>?,
    private val setter: (T, List<Int>) -> T,
    private val json: Json = SerializedField.DefaultJson
) : SettingField<T, List<Int>> {

    private val key = stringKey(keyName.storageKeyName("int_list"))
    private val legacyKey = stringKey(keyName)
    private val serializer = ListSerializer(Int.serializer())

    /**
     * hasValue and clear cover both keys, so a value kept only under the legacy key still counts
     * as present and is removed by clear.
     */
    override val physicalKeys: List<Preferences.Key<*>> = listOf(key, legacyKey)

    override val isPersisted: Boolean = true

    override fun hasValue(preferences: Preferences): Boolean =
        preferences.containsAny(physicalKeys)

    override fun decodeValue(raw: String): List<Int> {
        val envelope = raw.tagged("li", "j")
        return json.decodeFromString(serializer, envelope.payload)
    }

    /**
     * The "j:" tag goes before the JSON array, so listOf(1, 2) becomes "j:" followed by its JSON
     * text.
     */
    override fun encodeValue(value: List<Int>): String =
        "j:" + json.encodeToString(serializer, value)

    override fun read(prefs: Preferences): List<Int>? {
        // The current key wins over the legacy key, and null comes back only when neither holds a
        // value.
        val raw = prefs.safeGet(key) ?: prefs.safeGet(legacyKey) ?: return null
        return try {
            json.decodeFromString(serializer, raw)
        } catch (e: Exception) {
            null // Corrupt data reads as unset
        }
    }

    override fun write(prefs: MutablePreferences, value: List<Int>) {
        // One encoded string goes to both keys, so read returns the same list whichever key it
        // finds first.
        val encoded = json.encodeToString(serializer, value)
        prefs[key] = encoded
        prefs[legacyKey] = encoded
    }

    override fun clear(prefs: MutablePreferences) {
        prefs.removeAny(physicalKeys)
    }

    /**
     * A null from the getter means the holder has no list set.
     */
    override fun get(holder: T): List<Int>? {
        return getter(holder)
    }

    override fun set(holder: T, value: List<Int>): T {
        return setter(holder, value)
    }
}
