package io.github.talrenix.settings.core

import kotlin.reflect.KClass

/**
 * UI metadata of a setting: its category (a class annotated with CategoryDefinition), the keys of
 * its title, description and option texts, and the optional reset confirmation.
 */
data class SettingMeta(
    val category: KClass<*>,
    val titleKey: String,
    val descriptionKey: String? = null,
    val optionsRes: Int? = null,
    val confirmReset: String? = null,
    val confirmResetKey: String? = null,
)
