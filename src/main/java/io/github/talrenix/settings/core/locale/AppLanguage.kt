package io.github.talrenix.settings.core.locale

import kotlinx.serialization.Serializable

/**
 * The language the app shows; a null tag follows the system language.
 */
@Serializable
data class AppLanguage(val languageTag: String? = null) {
    companion object {
        val SYSTEM = AppLanguage()
    }
}
