/*
 * Settings fields held in one DataStore preference each: booleans, ints, longs and strings.
 * PrimitiveField does the shared work. It writes each value under both a typed key (keyName plus a
 * kind suffix) and the plain key, reads the typed key first, and exports values as tag:text. Each
 * subclass supplies the key factory, the tag, how text is parsed and how a stored object is cast.
 * Getter and setter are untyped lambdas, and get and set cast their results to V and T.
 */
package io.github.talrenix.settings.core.fields

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import io.github.talrenix.settings.core.SettingField
import io.github.talrenix.settings.core.SettingFieldCapability
import io.github.talrenix.settings.core.SettingMeta

/**
 * A setting held in one DataStore value, stored under the typed key and the legacy plain key.
 * Exported as "tag:text".
 */
abstract class PrimitiveField<T, V : Any>(
    override val name: String,
    override val keyName: String,
    override val meta: SettingMeta?,
    private val getter: (T) -> Any?,
    private val setter: (T, Any?) -> Any?,
    kind: String,
    keyOf: (String) -> Preferences.Key<V>,
    private val tag: String,
) : SettingField<T, V> {

    /**
     * With keyName "volume" and kind "int", this is the key "volume.int".
     */
    private val key = keyOf(storageKeyName(keyName, kind))
    private val legacyKey = keyOf(keyName)

    /**
     * The typed key comes first, so rawStoredValue, which takes the first key holding a value,
     * prefers it just as read does.
     */
    override val physicalKeys: List<Preferences.Key<*>> = listOf(key, legacyKey)
    override val isPersisted: Boolean = true
    override val backupTypeTag: String? = tag

    protected abstract fun parse(text: String): V?

    @Suppress("UNCHECKED_CAST")
    override fun get(obj: T): V = getter(obj) as V

    @Suppress("UNCHECKED_CAST")
    override fun set(obj: T, value: V): T = setter(obj, value) as T

    // The typed key wins; a value of the wrong type under a key reads as absent.
    @Suppress("UNCHECKED_CAST")
    override fun read(preferences: Preferences): V? {
        val map = preferences.asMap()
        // valueOf gives null for a missing key or a value of another type, so the plain key is
        // used only when the typed key yields nothing usable.
        return valueOf(map[key]) ?: valueOf(map[legacyKey])
    }

    protected abstract fun valueOf(stored: Any?): V?

    override fun write(preferences: MutablePreferences, value: V) {
        preferences[key] = value
        // Both keys get the same value, so read gives the same answer whichever key it finds;
        // clear removes both.
        preferences[legacyKey] = value
    }

    override fun clear(preferences: MutablePreferences) = preferences.removeAny(physicalKeys)

    override fun hasValue(preferences: Preferences): Boolean = preferences.containsAny(physicalKeys)

    /**
     * Valid when nothing is stored, or when a stored value casts to V; something of the wrong type
     * under both keys is invalid.
     */
    override fun isStoredValueValid(preferences: Preferences): Boolean =
        !hasValue(preferences) || read(preferences) != null

    /**
     * For a BooleanField holding true this gives "b:true"; decodeValue reverses it.
     */
    override fun encodeValue(value: V): String = "$tag:$value"

    override fun decodeValue(raw: String): V {
        // tagged throws unless raw starts with this field's tag and a colon; for "i:42" the
        // payload is "42".
        val payload = raw.tagged(tag).payload
        return parse(payload) ?: throw IllegalArgumentException("Bad $tag value \"$payload\" for $name")
    }

    /**
     * Unlike encodeValue, the remote form has no tag; fromRemoteValue parses it with the same
     * parse and gives null instead of throwing.
     */
    override fun toRemoteValue(value: V): String = value.toString()

    override fun fromRemoteValue(raw: String): V? = parse(raw)
}

class BooleanField<T>(
    name: String,
    keyName: String,
    meta: SettingMeta?,
    getter: (T) -> Any?,
    setter: (T, Any?) -> Any?,
) : PrimitiveField<T, Boolean>(name, keyName, meta, getter, setter, "boolean", ::booleanPreferencesKey, "b") {
    override val capabilities: Set<SettingFieldCapability> = setOf(SettingFieldCapability.TOGGLE)
    /**
     * Only the exact text "true" or "false" parses; "TRUE" or "1" gives null.
     */
    override fun parse(text: String): Boolean? = text.toBooleanStrictOrNull()
    override fun valueOf(stored: Any?): Boolean? = stored as? Boolean
    override fun toUiToggleValue(obj: T): Boolean = get(obj)
    override fun fromUiToggleValue(value: Boolean): Boolean = value
}

/**
 * With options (meta.optionsRes) the value is the index of the chosen option.
 */
class IntField<T>(
    name: String,
    keyName: String,
    meta: SettingMeta?,
    getter: (T) -> Any?,
    setter: (T, Any?) -> Any?,
) : PrimitiveField<T, Int>(name, keyName, meta, getter, setter, "int", ::intPreferencesKey, "i") {
    /**
     * DROPDOWN only when meta names an options array; the dropdown index methods below also return
     * null without one.
     */
    override val capabilities: Set<SettingFieldCapability> =
        if (meta?.optionsRes != null) setOf(SettingFieldCapability.DROPDOWN) else emptySet()
    override fun parse(text: String): Int? = text.toIntOrNull()
    override fun valueOf(stored: Any?): Int? = stored as? Int
    override fun toUiDropdownIndex(obj: T): Int? = if (meta?.optionsRes != null) get(obj) else null
    override fun fromUiDropdownIndex(index: Int): Int? = if (meta?.optionsRes != null) index else null
}

class LongField<T>(
    name: String,
    keyName: String,
    meta: SettingMeta?,
    getter: (T) -> Any?,
    setter: (T, Any?) -> Any?,
) : PrimitiveField<T, Long>(name, keyName, meta, getter, setter, "long", ::longPreferencesKey, "l") {
    override fun parse(text: String): Long? = text.toLongOrNull()
    override fun valueOf(stored: Any?): Long? = stored as? Long
}

class StringField<T>(
    name: String,
    keyName: String,
    meta: SettingMeta?,
    getter: (T) -> Any?,
    setter: (T, Any?) -> Any?,
) : PrimitiveField<T, String>(name, keyName, meta, getter, setter, "string", ::stringPreferencesKey, "s") {
    /**
     * TEXT only when the field has UI metadata.
     */
    override val capabilities: Set<SettingFieldCapability> =
        if (meta != null) setOf(SettingFieldCapability.TEXT) else emptySet()
    /**
     * Any text is a valid string, so parse never returns null here.
     */
    override fun parse(text: String): String = text
    override fun valueOf(stored: Any?): String? = stored as? String
}
