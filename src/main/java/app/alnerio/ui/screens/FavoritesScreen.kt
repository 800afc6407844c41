/*
 * Shows the user's favourite apps as an adaptive grid of cards, with sort chips above and a
 * confirmation dialog before a removal. FavoritesRoute gets the view model from Koin, collects its
 * UI, sort and reverse-sort flows, and hands them with the view model's setters to the stateless
 * FavoritesScreen. FavoritesScreen holds one piece of state of its own, the app waiting for
 * removal: a long press on a card sets it, the dialog shows while it is non-null, and every dialog
 * outcome clears it. Inside the content area a loading state wins over an empty list, and an empty
 * list wins over the grid.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.SwapVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.alnerio.R
import app.alnerio.data.model.FDroidApp
import app.alnerio.data.model.SortOption
import app.alnerio.viewmodel.FavoritesUi
import app.alnerio.viewmodel.FavoritesViewModel
import coil.compose.AsyncImage
import org.koin.compose.viewmodel.koinViewModel

/** Favorites tab; [onAppClick] gets the package name. */
@Composable
fun FavoritesRoute(modifier: Modifier?, onAppClick: (String) -> Unit) {
    // koinViewModel resolves the view model through Koin, so the same instance is returned across
    // recompositions for the current ViewModelStoreOwner.
    val vm: FavoritesViewModel = koinViewModel()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so a
    // backgrounded screen stops reading the flows.
    val ui by vm.uiState.collectAsStateWithLifecycle()
    val sort by vm.sort.collectAsStateWithLifecycle()
    val reverse by vm.reverseSort.collectAsStateWithLifecycle()
    // The screen works with whole FDroidApp values, so the click lambda reduces each one to its
    // packageName for the caller. A null modifier falls back to the empty Modifier.
    FavoritesScreen(ui, sort, reverse, vm::setSort, vm::setReverseSort, { onAppClick(it.packageName) }, vm::remove,
        modifier ?: Modifier)
}

/**
 * Takes all of its data and callbacks as parameters; only the pending-removal selection lives in
 * this composable.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FavoritesScreen(
    ui: FavoritesUi,
    sort: SortOption,
    reverseSort: Boolean,
    onSortChange: (SortOption) -> Unit,
    onReverseSortChange: (Boolean) -> Unit,
    onAppClick: (FDroidApp) -> Unit,
    onRemove: (FDroidApp) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Null means no dialog. Plain remember keeps the selection across recompositions but not
    // across a configuration change.
    val appToRemove: MutableState<FDroidApp?> = remember { mutableStateOf(null) }
    Scaffold(
        modifier = modifier,
        topBar = { TopAppBar(title = { Text(stringResource(R.string.nav_favorites)) }) },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            // Sort chips only when there is something to sort.
            if (ui.favorites.isNotEmpty()) {
                // The chips sit in a Row without horizontal scrolling, so every SortOption chip
                // plus the reverse chip share one line of width.
                Row(Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // One chip for each SortOption entry, in declaration order. Only the chip
                    // equal to the current sort shows as selected.
                    for (option in SortOption.entries) {
                        FilterChip(selected = option == sort, onClick = { onSortChange(option) }, label = { Text(sortLabel(option)) })
                    }
                    // The reverse chip sends the negation of the current flag, so each tap flips
                    // it. Its icon has no content description.
                    FilterChip(selected = reverseSort, onClick = { onReverseSortChange(!reverseSort) },
                        label = { Icon(Icons.Filled.SwapVert, null, Modifier.size(18.dp)) })
                }
            }
            // BoxWithConstraints exposes maxWidth, and the column count is derived from it on
            // every layout change.
            BoxWithConstraints(Modifier.fillMaxSize()) {
                // Integer part of the width in 180dp steps. At 400dp, 400/180 = 2.22 gives 2
                // columns; at 150dp the result is 0, which is raised to 1.
                val columns = (maxWidth / 180.dp).toInt().coerceAtLeast(1)
                // Loading is checked first, so the spinner replaces the grid even when favourites
                // are already present, while the sort chips above can still show.
                when {
                    ui.isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
                    // Reached only when not loading and the list is empty.
                    ui.favorites.isEmpty() -> EmptyFavoritesContent()
                    else -> LazyVerticalGrid(
                        columns = GridCells.Fixed(columns),
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(16.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // Keys are package names, so remembered per-item state follows an app when
                        // the order changes. LazyVerticalGrid throws on duplicate keys, so the
                        // list must not repeat a package name.
                        items(ui.favorites, key = { it.packageName }) { app ->
                            val isInstalled = ui.installedVersions.containsKey(app.packageName)
                            // Rebuilt only when onAppClick or the app changes. Kind 0 passes the
                            // app to onAppClick.
                            val onClick = remember(onAppClick, app) { FavoriteAppClickAction(onAppClick, app, 0) }
                            // A long press stores the app in appToRemove, which makes the
                            // confirmation dialog below appear.
                            FavoriteAppCard(app, { onClick.invoke() }, { appToRemove.value = app }, isInstalled)
                        }
                    }
                }
            }
        }
    }
    // Read into a local val so it smart-casts to non-null and the dialog lambdas capture a fixed
    // app.
    val removing = appToRemove.value
    if (removing != null) {
        // Confirm calls onRemove before clearing the selection. Cancel and an outside tap only
        // clear it and remove nothing.
        AlertDialog(
            onDismissRequest = { appToRemove.value = null },
            title = { Text(stringResource(R.string.remove_from_favorites)) },
            text = {
                Text(stringResource(R.string.remove_favorite_confirm, removing.name), style = MaterialTheme.typography.bodyMedium)
            },
            confirmButton = {
                TextButton(onClick = {
                    onRemove(removing)
                    appToRemove.value = null
                }) { Text(stringResource(R.string.remove)) }
            },
            dismissButton = { TextButton(onClick = { appToRemove.value = null }) { Text(stringResource(R.string.cancel)) } },
        )
    }
}

/** Card of a favourite app; a long press asks to remove it. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FavoriteAppCard(app: FDroidApp, onClick: () -> Unit, onLongClick: () -> Unit, isInstalled: Boolean) {
    // combinedClickable makes the whole card the target for both the tap and the long press.
    ElevatedCard(Modifier.fillMaxWidth().combinedClickable(onClick = onClick, onLongClick = onLongClick)) {
        Row(Modifier.padding(12.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // Coil loads the icon asynchronously from iconUrl. The description is null because the
            // name is shown next to it.
            AsyncImage(model = app.iconUrl, contentDescription = null, modifier = Modifier.size(48.dp))
            Column(Modifier.weight(1f)) {
                // Long names stay on one line and end in an ellipsis.
                Text(app.name, style = MaterialTheme.typography.titleSmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
                // Adds a "v" prefix unless one is present in either case: "1.2" becomes "v1.2",
                // "V1.2" stays as is, and an empty version shows as "v".
                Text(if (app.version.startsWith("v", true)) app.version else "v" + app.version,
                    style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                // The installed label appears only for packages found in installedVersions.
                if (isInstalled) {
                    Text(stringResource(R.string.installed), style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.primary)
                }
            }
        }
    }
}

/**
 * Placeholder for the not-loading, empty-list case: an outlined heart, a title and a muted
 * subtitle, centred in the whole area.
 */
@Composable
fun EmptyFavoritesContent() {
    Column(Modifier.fillMaxSize().padding(32.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Icon(Icons.Filled.FavoriteBorder, null, Modifier.size(64.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(stringResource(R.string.no_favorites), style = MaterialTheme.typography.titleMedium)
        Text(stringResource(R.string.no_favorites_sub), style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}
