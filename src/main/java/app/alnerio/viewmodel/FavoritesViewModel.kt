/*
 * Builds the favourites list by combining all catalogue apps, the favourite package set, the sort
 * option, the saved reverse flag, the search query and the installed version codes. Each change to
 * any of them recomputes the filtered, sorted list. Sort and query live only in this view model,
 * while the reverse flag is read from and written to settings. Installed versions are filled
 * asynchronously at start and on each refreshInstalled call.
 */
package app.alnerio.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alnerio.data.local.AppDao
import app.alnerio.data.model.FDroidApp
import app.alnerio.data.model.SortOption
import app.alnerio.data.repository.FavoritesRepository
import app.alnerio.data.repository.InstalledAppsRepository
import app.alnerio.data.repository.SettingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

data class FavoritesUi(
    val favorites: List<FDroidApp> = emptyList(),
    val isLoading: Boolean = true,
    val installedVersions: Map<String, Long> = emptyMap(),
)

class FavoritesViewModel(
    appDao: AppDao,
    private val favoritesRepository: FavoritesRepository,
    val settings: SettingsRepository,
    private val installedApps: InstalledAppsRepository,
) : ViewModel() {
    /**
     * Exposed as a public MutableStateFlow as well as the read-only sort view.
     */
    val _sort = MutableStateFlow(SortOption.NAME)
    val sort: StateFlow<SortOption> = _sort
    val _query = MutableStateFlow("")
    val query: StateFlow<String> = _query
    private val installedVersions = MutableStateFlow<Map<String, Long>>(emptyMap())

    val reverseSort: StateFlow<Boolean> = settings.settingsFlow.map { it.favoritesReverseSort }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * The query and installed versions are combined first into a Pair, so the outer combine takes
     * five flows. The initial value has isLoading true, and the first combined result sets it to
     * false.
     */
    val uiState: StateFlow<FavoritesUi> = combine(
        appDao.observeAllApps(), favoritesRepository.favorites, _sort, reverseSort, combine(_query, installedVersions, ::Pair),
    ) { apps, favorites, sort, reverse, (query, installed) ->
        // One entry per package, the first repository's.
        val list = apps.filter { it.packageName in favorites }.distinctBy { it.packageName }
            .filter { query.isBlank() || it.name.contains(query, true) || it.packageName.contains(query, true) }
        val sorted = when (sort) {
            // NAME sorts ascending and ignores case; every other option sorts newest or largest
            // first. Reverse then flips whichever order was chosen.
            SortOption.NAME -> list.sortedBy { it.name.lowercase() }
            SortOption.LAST_UPDATED -> list.sortedByDescending { it.lastUpdated }
            SortOption.SIZE -> list.sortedByDescending { it.size }
            SortOption.ADDED -> list.sortedByDescending { it.added }
        }
        FavoritesUi(if (reverse) sorted.reversed() else sorted, false, installed)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, FavoritesUi())

    init {
        refreshInstalled()
    }

    /**
     * Runs asynchronously, so the map may still be empty right after this returns; if a package
     * appears twice, associate keeps the last version code.
     */
    fun refreshInstalled() {
        viewModelScope.launch {
            installedVersions.value = installedApps.getInstalledDetailed().associate { it.packageName to it.versionCode }
        }
    }

    fun setSort(option: SortOption) {
        _sort.value = option
    }

    fun setReverseSort(reverse: Boolean) {
        viewModelScope.launch { settings.updateSettings { it.copy(favoritesReverseSort = reverse) } }
    }

    fun setQuery(text: String) {
        // The query changes inside a launched coroutine on Dispatchers.IO, so it may not have
        // changed yet when setQuery returns.
        viewModelScope.launch(Dispatchers.IO) { _query.value = text }
    }

    /**
     * Removes by package name, so every repository entry of that package leaves the list.
     */
    fun remove(app: FDroidApp) = favoritesRepository.remove(app.packageName)
}
