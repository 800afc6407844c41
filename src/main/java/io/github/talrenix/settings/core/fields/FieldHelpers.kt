package io.github.talrenix.settings.core.fields

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

// The typed key of a field: its key name with the kind of value it holds.
fun storageKeyName(keyName: String, suffix: String): String = "$keyName.$suffix"

@JvmName("storageKeyNameOf")
fun String.storageKeyName(suffix: String): String = storageKeyName(this, suffix)

fun stringKey(name: String): Preferences.Key<String> = stringPreferencesKey(name)

/**
 * A value stored under the key's name with another type reads as null instead of failing later.
 */
inline fun <reified T> safeGet(preferences: Preferences, key: Preferences.Key<T>): T? =
    preferences.asMap()[key] as? T

@JvmName("safeGetOf")
inline fun <reified T> Preferences.safeGet(key: Preferences.Key<T>): T? = safeGet(this, key)

fun containsAny(preferences: Preferences, keys: List<Preferences.Key<*>>): Boolean =
    keys.any { preferences.contains(it) }

@JvmName("containsAnyOf")
fun Preferences.containsAny(keys: List<Preferences.Key<*>>): Boolean = containsAny(this, keys)

fun removeAny(preferences: MutablePreferences, keys: List<Preferences.Key<*>>) {
    keys.forEach { preferences.remove(it) }
}

@JvmName("removeAnyOf")
fun MutablePreferences.removeAny(keys: List<Preferences.Key<*>>) = removeAny(this, keys)

/**
 * Splits "tag:payload" for the first of the accepted tags that prefixes raw; any other text
 * throws.
 */
fun tagged(raw: String, vararg tags: String): TaggedValue = splitTag(raw, tags)

@JvmName("taggedOf")
fun String.tagged(vararg tags: String): TaggedValue = splitTag(this, tags)

private fun splitTag(raw: String, tags: Array<out String>): TaggedValue {
    val tag = tags.firstOrNull { raw.startsWith("$it:") }
        ?: throw IllegalArgumentException("Expected one of ${tags.joinToString()} tags in \"$raw\"")
    return TaggedValue(tag, raw.substring(tag.length + 1))
}
