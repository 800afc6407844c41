/*
 * Screen state for one author's app list, read from its view model.
 */
package app.alnerio.viewmodel

data class AuthorListUiState(
    val authorName: String,
    val title: String,
    val isLoading: Boolean,
    val appCount: Int
)
