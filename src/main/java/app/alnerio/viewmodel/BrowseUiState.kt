/*
 * Sync status for the browse screen; by default it is not syncing and shows zero progress.
 */
package app.alnerio.viewmodel

data class BrowseUiState(
    val isSyncing: Boolean = false,
    val statusText: String = "",
    val statusTextRes: UiText.StringResource? = null,
    val progress: Float = 0f,
    val errorMessage: UiText.StringResource? = null,
)
