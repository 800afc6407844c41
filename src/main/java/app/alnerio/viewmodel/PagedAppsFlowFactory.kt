/*
 * Builds a paging flow of apps from the repository's filtered page source for one query, sort and
 * filter combination.
 */
package app.alnerio.viewmodel

import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.alnerio.data.model.SortOption

class PagedAppsFlowFactory(val model: BrowseViewModel) {
    /**
     * Each page holds 60 items, and another load starts within 56 items of the loaded edge.
     */
    fun create(query: String, option: SortOption, installedOnly: Boolean, filterCards: Boolean, updatesOnly: Boolean) =
        Pager(PagingConfig(pageSize = 60, prefetchDistance = 56)) { model.repo.getAppsPageFiltered(
            query = query,
            sort = option,
            installedOnly = installedOnly,
            filterCards = filterCards,
            updatesOnly = updatesOnly
        ) }.flow
}
