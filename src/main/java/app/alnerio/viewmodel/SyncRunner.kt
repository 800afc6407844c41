/*
 * Runs a full sync and reports the outcome as the UI state's error message. The old error is
 * cleared first, partial failures are joined one per line, and a thrown error maps to a known
 * text.
 */
package app.alnerio.viewmodel

import app.alnerio.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update

class SyncRunner(val model: BrowseViewModel, val force: Boolean) {
    suspend fun run() {
        model._uiState.update { it.copy(errorMessage = null) }
        try {
            val result = model.sync.syncAll(force = force)
            if (result.second.isNotEmpty()) {
                model._uiState.update { it.copy(errorMessage = UiText.StringResource(R.string.sync_completed_with_errors, listOf(result.second.joinToString("\n") { it.toString() }))) }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops instead of showing a sync error.
            throw e
        } catch (e: Throwable) {
            // Known failure messages get their own user-facing text
            model._uiState.update { it.copy(errorMessage = UiText.StringResource(when { e.message?.contains("No enabled repositories") == true -> R.string.no_repos_enabled; e.message?.contains("timeout", ignoreCase = true) == true -> R.string.connection_timeout; else -> R.string.sync_failed }, emptyList())) }
        }
    }
}
