package app.alnerio.data.repository

import androidx.paging.PagingSource

import app.alnerio.data.model.FDroidApp
import app.alnerio.data.model.SortOption

// Creates a PagingSource for the given search text, filters and sort order.
// Time-based sorts list the newest apps first unless reverseSort is set.
class AppsPagingSourceFactory(
	private val query: String,
	private val hideAntiFeatures: Boolean,
	private val showIncompatible: Boolean,
	private val sort: SortOption,
	private val reverseSort: Boolean,
	private val repository: AppRepository
) : () -> PagingSource<Int, FDroidApp> {
	
	// Picks the DAO query that matches the sort option and direction.
	override fun invoke(): PagingSource<Int, FDroidApp> {
		// Filtering and ordering happen inside each DAO query, so every sort option and direction
		// needs its own paging method, and this when must cover every SortOption.
		return when (sort) {
			SortOption.NAME -> if (reverseSort) repository.dao.pagingByNameDesc(
				query,
				hideAntiFeatures,
				showIncompatible
			) else repository.dao.pagingByNameAsc(query, hideAntiFeatures, showIncompatible)
			
			SortOption.SIZE -> if (reverseSort) repository.dao.pagingBySizeDesc(
				query,
				hideAntiFeatures,
				showIncompatible
			) else repository.dao.pagingBySizeAsc(query, hideAntiFeatures, showIncompatible)
			
			// Unlike name and size, reverseSort here picks the ascending query, so the oldest apps
			// come first.
			SortOption.LAST_UPDATED -> if (reverseSort) repository.dao.pagingByLastUpdatedAsc(
				query,
				hideAntiFeatures,
				showIncompatible
			) else repository.dao.pagingByLastUpdatedDesc(query, hideAntiFeatures, showIncompatible)
			
			SortOption.ADDED -> if (reverseSort) repository.dao.pagingByAddedAsc(
				query,
				hideAntiFeatures,
				showIncompatible
			) else repository.dao.pagingByAddedDesc(query, hideAntiFeatures, showIncompatible)
		}
	}
}
