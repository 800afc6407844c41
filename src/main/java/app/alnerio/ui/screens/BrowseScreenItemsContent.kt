/*
 * Fills a lazy list or lazy grid with one item per paged app, and classId picks the layout. Both
 * branches give the item builder the same paging items, selection states, callbacks, coroutine
 * scope and DAO. They differ only in the trailing kind argument, which is 1 for the list and 0 for
 * the grid, and this argument also goes to the key function. The untyped argument must match
 * classId because it is cast to LazyListScope for 0 and to LazyGridScope otherwise, and a mismatch
 * throws ClassCastException.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import app.alnerio.data.local.AppDao_Impl
import app.alnerio.data.model.FDroidApp
import kotlinx.coroutines.CoroutineScope

class BrowseScreenItemsContent(
  private val items: LazyPagingItems<FDroidApp>,
  private val showProgress: Boolean,
  private val query: String,
  private val selectedApp: MutableState<*>,
  private val onAppClick: (FDroidApp) -> Unit,
  private val coroutineScope: CoroutineScope,
  private val dao: AppDao_Impl,
  private val selectedInstalledPackage: MutableState<*>,
  private val installedToUninstall: MutableState<*>,
  private val isRefreshing: MutableState<*>,
  private val showInstallFrom: MutableState<*>,
  private val classId: Byte,
) : (Any) -> Unit {
  override fun invoke(p1: Any) {
    // Any classId other than 0 selects the grid.
    when (classId.toInt()) {
      0 -> {
        // List layout
        val scope = p1 as LazyListScope
        scope.items(
          count = items.itemCount,
          key = BrowseScreenLambda0(items, 1),
          itemContent = BrowseScreenLambda1(
            items, showProgress, query, selectedApp, onAppClick, coroutineScope, dao,
            selectedInstalledPackage, installedToUninstall, isRefreshing, showInstallFrom, 1,
          ),
        )
      }
      else -> {
        // Grid layout
        val scope = p1 as LazyGridScope
        scope.items(
          count = items.itemCount,
          key = BrowseScreenLambda0(items, 0),
          itemContent = BrowseScreenLambda1(
            items, showProgress, query, selectedApp, onAppClick, coroutineScope, dao,
            selectedInstalledPackage, installedToUninstall, isRefreshing, showInstallFrom, 0,
          ),
        )
      }
    }
  }
}
