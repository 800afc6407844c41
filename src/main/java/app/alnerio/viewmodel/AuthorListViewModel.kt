/*
 * Backs an author's app list with two flows: a paged flow of that author's apps read through the
 * DAO, and a state flow whose loading flag is cleared once, soon after creation.
 */
package app.alnerio.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn

import app.alnerio.data.local.AppDao

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AuthorListViewModel(
    val authorName: String,
    private val appDao: AppDao,
) : ViewModel() {

    /**
     * The title starts as the author name and appCount starts at 0; nothing here updates appCount
     * later.
     */
    private val _uiState = MutableStateFlow(
        AuthorListUiState(authorName = authorName, title = authorName, appCount = 0, isLoading = true)
    )
    val uiState: StateFlow<AuthorListUiState> = _uiState.asStateFlow()

    /**
     * Loads pages of 30 with no placeholders. cachedIn keeps loaded pages shared across collectors
     * while viewModelScope lives.
     */
    val pagedApps = Pager(
        PagingConfig(pageSize = 30, enablePlaceholders = false),
        pagingSourceFactory = { appDao.getAppsByAuthorPaged(authorName) }
    ).flow.cachedIn(viewModelScope)

    init {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = false) }
        }
    }
}
