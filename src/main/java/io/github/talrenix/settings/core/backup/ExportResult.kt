/*
 * Outcome of SettingsRepository.export: the bundle's JSON text, or the caught exception.
 */
package io.github.talrenix.settings.core.backup

sealed class ExportResult {
    data class Success(val json: String) : ExportResult()
    data class Failure(val error: Throwable) : ExportResult()
}
