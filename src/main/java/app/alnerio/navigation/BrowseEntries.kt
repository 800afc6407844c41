/*
 * Two navigation destinations that each take a BrowseViewModel from Koin and pass its state and
 * methods to a screen. State flows are collected with collectAsStateWithLifecycle, so their values
 * update only while the lifecycle is at least STARTED. Leaving either screen goes through
 * PushScreenCallback. Kind 4 turns an app into a Detail key, kind 5 turns a nullable category
 * string into a Categories key, and kind 6 turns an app into a Detail key.
 */
package app.alnerio.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import androidx.paging.compose.collectAsLazyPagingItems
import app.alnerio.ui.screens.BrowseScreen
import app.alnerio.ui.screens.CategoriesScreen
import app.alnerio.viewmodel.BrowseViewModel
import org.koin.compose.viewmodel.koinViewModel

/** Browse destination: the view model's state and actions wired into the browse screen. */
@Composable
fun BrowseEntry(backStack: NavBackStack<NavKey>) {
    val vm = koinViewModel<BrowseViewModel>()
    val query by vm.query.collectAsStateWithLifecycle()
    val sort by vm.sort.collectAsStateWithLifecycle()
    val reverse by vm.reverseSort.collectAsStateWithLifecycle()
    val uiState by vm.uiState.collectAsStateWithLifecycle()
    // The paged app list is collected on its own path, with no lifecycle wrapper, as
    // LazyPagingItems.
    val pagingItems = vm.pagedApps.collectAsLazyPagingItems()
    val packageManager = LocalContext.current.packageManager
    // The device counts as a TV when it reports any of the TV features.
    val isTv = listOf("android.software.leanback", "android.hardware.type.television").any {
        packageManager.hasSystemFeature(it)
    }
    // Keying remember on backStack keeps the same callback object across recompositions and builds
    // a new one only when a different stack is passed in.
    val onAppClick = remember(backStack) { PushScreenCallback(backStack, 4) }
    val onCategory = remember(backStack) { PushScreenCallback(backStack, 5) }
    // The arguments are positional, so their order must match BrowseScreen's parameter list
    // exactly; swapping two lambdas of the same type would still compile.
    BrowseScreen(
        pagingItems, query, sort, reverse, vm::setSort, vm::setReverseSort, vm::setQuery,
        { onAppClick(it) }, { onCategory(it) }, vm::syncRepos, vm::forceSyncRepos, vm::clearAllApps,
        uiState.isSyncing, isTv, uiState.statusTextRes, uiState.progress, uiState.errorMessage, vm::clearError,
    )
}

/** Categories destination; a key without a selection shows "All". */
@Composable
fun CategoriesEntry(key: NavScreen.Categories, backStack: NavBackStack<NavKey>) {
    val vm = koinViewModel<BrowseViewModel>()
    val uiState by vm.uiState.collectAsStateWithLifecycle()
    val onSelect = remember(backStack) { PushScreenCallback(backStack, 6) }
    // A Categories key with a null selection shows "All", for example the key pushed when browse
    // reports a null category through kind 5.
    CategoriesScreen(uiState.isSyncing, { onSelect(it) }, uiState.progress, key.selected ?: "All")
}
