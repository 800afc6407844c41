package io.github.talrenix.settings.core

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import io.github.talrenix.settings.core.resources.StringResourceProvider

/**
 * One setting of the holder type T with value type V: how it is read from and written to
 * DataStore, how it is encoded for backups and how the settings screen shows it.
 */
interface SettingField<T, V> {
    val name: String
    val keyName: String
    val meta: SettingMeta?
    val physicalKeys: List<Preferences.Key<*>>
    val isPersisted: Boolean

    val isResettable: Boolean get() = isPersisted
    val isUnit: Boolean get() = false
    val isNullableString: Boolean get() = false
    val supportsExplicitNull: Boolean get() = false
    val capabilities: Set<SettingFieldCapability> get() = emptySet()
    val backupTypeTag: String? get() = null
    val nullableBackupTypeTag: String? get() = backupTypeTag
    val resetConfirmation: String? get() = meta?.confirmReset
    val resetConfirmationKey: String? get() = meta?.confirmResetKey
    val dropdownOptions: List<String>? get() = null

    fun get(obj: T): V?
    fun set(obj: T, value: V): T

    fun read(preferences: Preferences): V?
    fun write(preferences: MutablePreferences, value: V)
    fun clear(preferences: MutablePreferences)
    fun hasValue(preferences: Preferences): Boolean
    fun isExplicitNull(preferences: Preferences): Boolean = false
    fun isStoredValueValid(preferences: Preferences): Boolean = true

    fun encodeValue(value: V): String?
    fun decodeValue(raw: String): V
    fun toRemoteValue(value: V): String? = null
    fun fromRemoteValue(raw: String): V? = null

    fun toUiToggleValue(obj: T): Boolean? = null
    fun toUiSliderValue(obj: T): Float? = null
    fun toUiDropdownIndex(obj: T): Int? = null
    fun fromUiToggleValue(value: Boolean): V? = null
    fun fromUiSliderValue(value: Float): V? = null
    fun fromUiDropdownIndex(index: Int): V? = null

    fun getDropdownOptions(provider: StringResourceProvider): List<String> =
        dropdownOptions ?: meta?.optionsRes?.let { provider.getStringArray(it) } ?: emptyList()

    // The first physical key holding a value, as stored text.
    fun rawStoredValue(preferences: Preferences): String? =
        physicalKeys.firstNotNullOfOrNull { preferences[it] }?.toString()

    fun supports(capability: SettingFieldCapability): Boolean = capability in capabilities

    /**
     * Writes value, or for null clears the field when it supports no explicit null. Returns
     * whether a value was written.
     */
    @Suppress("UNCHECKED_CAST")
    fun writeNullable(preferences: MutablePreferences, value: Any?): Boolean {
        if (value == null) {
            clear(preferences)
            return false
        }
        write(preferences, value as V)
        return true
    }
}
