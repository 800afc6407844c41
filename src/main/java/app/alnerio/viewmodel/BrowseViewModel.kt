/*
 * Holds the browse screen's state: a search query, a sort option, a reverse-sort flag and a paged
 * list of apps that is rebuilt whenever any of these or the display filters change. Query and sort
 * live in local state flows, while the reverse flag and filters are read from the preferences
 * flow. The init block checks the catalogue, keeps the sort in step with the stored default,
 * restores and saves the query, and hands this view model to SyncStateCollector. Syncs run through
 * SyncRunner.
 */
package app.alnerio.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.alnerio.data.local.AppDao_Impl
import app.alnerio.data.model.SortOption
import app.alnerio.data.repository.AppRepository
import app.alnerio.data.repository.AppsPagingSourceFactory
import app.alnerio.data.repository.RepositorySyncManager
import app.alnerio.data.repository.SettingsKeys
import app.alnerio.data.repository.SettingsRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BrowseViewModel(
    internal val repo: AppRepository,
    internal val sync: RepositorySyncManager,
    private val settings: SettingsRepository,
    private val appDao: AppDao_Impl
) : ViewModel() {

    private val _query = MutableStateFlow("")
    val query = _query.asStateFlow()

    private val _sort = MutableStateFlow(SortOption.LAST_UPDATED)
    val sort = _sort.asStateFlow()

    /**
     * Reads false until preferences emit, and also when the key is absent; Eagerly starts
     * collecting at construction, so the value is ready before any screen subscribes.
     */
    val reverseSort = settings.repo.prefs
        .map { it[SettingsKeys.ReverseSort] ?: false }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Kept internal and mutable so helpers given this view model can write to it, while the screen
     * reads only uiState.
     */
    internal val _uiState = MutableStateFlow(BrowseUiState(false, "", null, 0f, null))
    val uiState = _uiState.asStateFlow()

    /**
     * The array form of combine puts values in args in the order the flows are listed, so args[5]
     * is reverseSort. Each emission builds a new Pager, and flatMapLatest drops the previous one.
     * Typing "a" then "ab" within 300 ms yields one pager for "ab". cachedIn keeps loaded pages
     * for the life of the view model.
     */
    @OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
    val pagedApps = combine(
        // Typing is debounced; an empty query applies at once
        _query.debounce { if (it.isEmpty()) 0L else 300L },
        _sort,
        settings.repo.prefs.map { it[SettingsKeys.ShowAds] ?: true }.distinctUntilChanged(),
        settings.repo.prefs.map { it[SettingsKeys.ShowUnsupportedApps] ?: true }.distinctUntilChanged(),
        settings.repo.prefs.map { it[SettingsKeys.ShowAppsWithNoFindings] ?: true }.distinctUntilChanged(),
        reverseSort,
    ) { args ->
        val q = args[0] as String
        val sortOption = args[1] as SortOption
        val showAds = args[2] as Boolean
        val showUnsupported = args[3] as Boolean
        val showNoFindings = args[4] as Boolean
        // The Pager calls this lambda for every new paging source it needs, so each reload gets a
        // fresh factory result.
        Pager(PagingConfig(pageSize = 30)) {
            AppsPagingSourceFactory(q, !showAds, showUnsupported, sortOption, args[5] as Boolean, repo)()
        }.flow
    }.flatMapLatest { it }.cachedIn(viewModelScope)

    init {
        viewModelScope.launch {
            // The catalogue check finishes before categories are collected. That collection
            // discards its values and only returns if the flow completes.
            sync.ensureCatalogAndSnapshotIfNeeded()
            appDao.distinctCategories().collect {}
        }
        // Stored sort index: 0 and 1 sort by name, 2 by update, 3 by size, 4 by date added
        viewModelScope.launch {
            // With no stored value, index 2 applies and the sort is LAST_UPDATED. Any index
            // outside 0 to 4, such as 7, also gives LAST_UPDATED.
            settings.repo.prefs
                .map { it[SettingsKeys.DefaultSort] ?: 2 }
                .distinctUntilChanged()
                .collect { index ->
                    _sort.value = when (index) {
                        0, 1 -> SortOption.NAME
                        2 -> SortOption.LAST_UPDATED
                        3 -> SortOption.SIZE
                        4 -> SortOption.ADDED
                        else -> SortOption.LAST_UPDATED
                    }
                }
        }
        viewModelScope.launch { startQueryPersistence() }
        viewModelScope.launch { SyncStateCollector(this@BrowseViewModel).run() }
    }

    fun setQuery(value: String) {
        _query.value = value
    }

    // The chosen order is kept as the default-sort setting, which the collector above reads back.
    fun setSort(option: SortOption) {
        // The sort is set at once so the list does not wait for the settings write. The stored
        // value then returns through the init collector.
        _sort.value = option
        viewModelScope.launch { settings.updateSettings { it.copy(defaultSort = option.value) } }
    }

    fun setReverseSort(reverse: Boolean) {
        // No local state changes here; the list re-sorts only once the stored flag comes back
        // through reverseSort.
        viewModelScope.launch { settings.updateSettings { it.copy(reverseSort = reverse) } }
    }

    fun syncRepos() {
        viewModelScope.launch { SyncRunner(this@BrowseViewModel, false).run() }
    }

    fun forceSyncRepos() {
        viewModelScope.launch { SyncRunner(this@BrowseViewModel, true).run() }
    }

    fun clearError() {
        _uiState.update { it.copy(errorMessage = null) }
    }

    // Empties the catalogue; the next sync downloads every index whole again.
    fun clearAllApps() {
        viewModelScope.launch { sync.clearCatalogue() }
    }

    // Saves the query while remembering is on and clears it once remembering is turned off; write errors are ignored
    private suspend fun startQueryPersistence() {
        coroutineScope {
            // The stored query is loaded once before the collectors below start. Otherwise their
            // first write would save the empty initial query over the stored one.
            settings.repo.prefs.first().let { prefs -> _query.update { prefs[SettingsKeys.LastQuery] ?: "" } }
            val rememberQuery = settings.repo.prefs
                .map { it[SettingsKeys.RememberQuery] ?: true }
                .distinctUntilChanged()
            launch {
                rememberQuery.collect { remember ->
                    if (!remember) {
                        runCatching { settings.repo.set("lastQuery", "") }
                    }
                }
            }
            launch {
                // This emits on a change to either flow, so turning remembering back on saves the
                // current query at once.
                combine(_query, rememberQuery) { q, remember -> q to remember }.collect { (q, remember) ->
                    if (remember) {
                        runCatching { settings.repo.set("lastQuery", q) }
                    }
                }
            }
        }
    }
}
