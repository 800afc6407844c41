/*
 * Copies each sync state into the model's UI state: the syncing flag, progress and an optional
 * status text.
 */
package app.alnerio.viewmodel

import app.alnerio.R
import app.alnerio.data.repository.RepositorySyncManager
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class UiStateSyncCollector(val model: BrowseViewModel) : FlowCollector<RepositorySyncManager.SyncState> {
    override suspend fun emit(value: RepositorySyncManager.SyncState) {
        model._uiState.update { it.copy(
            isSyncing = value.active,
            statusTextRes = when {
                // A status text is shown only while a sync is active and the repo name is not
                // blank, for example the name, 3 and 10. Otherwise it is cleared to null.
                value.active && value.repoName.isNotBlank() -> UiText.StringResource(R.string.sync_status, listOf(value.repoName, value.current, value.total))
                else -> null
            },
            progress = value.progress
        ) }
    }
}
