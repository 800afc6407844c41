/*
 * Provides name lookup, UI filtering and category grouping of setting fields, all drawn from the
 * shared AppSettingsSchema field list.
 */
package io.github.talrenix.settings.core

import app.alnerio.data.repository.AppSettingsSchema

import kotlin.reflect.KClass

interface SettingsSchema<T> {
    val fields: List<SettingField<T, *>>


    companion object {
        // Returns the first field with that name, or null if none matches.
        @JvmStatic
        fun fieldByName(name: String): SettingField<*, *>? =
            AppSettingsSchema.fields.firstOrNull { it.name == name }

        // Only fields carrying UI metadata are shown in the settings screen.
        @JvmStatic
        fun uiFields(): List<SettingField<*, *>> =
            AppSettingsSchema.fields.filter { it.meta != null }
    }

    /**
     * Groups the shared uiFields(), not this instance's fields, so meta!! cannot fail; associate
     * keeps the category simpleName order.
     */
    fun groupedByCategory(): Map<KClass<*>, List<SettingField<*, *>>> =
        uiFields()
            .groupBy { it.meta!!.category }
            .entries
            .sortedWith(compareBy { it.key.simpleName })
            .associate { it.key to it.value }
}
