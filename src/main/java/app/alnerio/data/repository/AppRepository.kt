/*
 * Turns the DAO's app list into a flow of lists that drops incompatible apps unless asked and
 * sorts by the chosen option, with reverseSort flipping each direction.
 */
package app.alnerio.data.repository

import app.alnerio.data.local.AppDao
import app.alnerio.data.model.FDroidApp
import app.alnerio.data.model.SortOption

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class AppRepository(val dao: AppDao) {
	fun appsFlow(
		sort: SortOption,
		reverseSort: Boolean,
		showIncompatible: Boolean
	): Flow<List<FDroidApp>> {
		val query = ""
		val source = if (query.isBlank()) dao.observeAllApps() else flow { emit(dao.searchApps(query)) }
		// Each list from the source is filtered and sorted again, so every emission yields a
		// freshly ordered list.
		return source.map { list ->
			var apps = if (showIncompatible) list else list.filter { it.isCompatible }
			// Time-based sorts list the newest apps first unless reversed.
			apps = when (sort) {
				// Lowercasing makes the name order ignore case, so "apple" comes before "Banana".
				SortOption.NAME -> if (reverseSort) apps.sortedByDescending { it.name.lowercase() } else apps.sortedBy { it.name.lowercase() }
				SortOption.LAST_UPDATED -> if (reverseSort) apps.sortedBy { it.lastUpdated } else apps.sortedByDescending { it.lastUpdated }
				SortOption.SIZE -> if (reverseSort) apps.sortedByDescending { it.size } else apps.sortedBy { it.size }
				SortOption.ADDED -> if (reverseSort) apps.sortedBy { it.added } else apps.sortedByDescending { it.added }
			}
			apps
		}
	}
}
