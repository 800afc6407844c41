/*
 * Shows the paged app list inside the screen's padding, with pull-to-refresh unless it is switched
 * off, and opens an install dialog for whichever app is tapped. A single content lambda picks
 * between an initial-loading spinner, an empty message and the list, so both wrapper branches
 * render the same content. Tapping a row stores the app in selected, and the dialog stays up only
 * while that value is non-null. Dismissing clears it, install runs in a coroutine on the given
 * scope, and uninstall is called directly.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import app.alnerio.data.local.AppDao_Impl
import app.alnerio.data.model.FDroidApp
import app.alnerio.install.Installer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Suppress("LongParameterList", "CyclomaticComplexMethod", "LongMethod")
@Composable
private fun BrowseScreenPager(
    padding: PaddingValues,
    disablePullToRefresh: Boolean,
    refreshing: Boolean,
    onRefresh: () -> Unit,
    items: LazyPagingItems<FDroidApp>,
    searchQuery: MutableState<String>,
    errorState: MutableState<String?>,
    query: String,
    onQueryChange: (String) -> Unit,
    scope: CoroutineScope,
    dao: AppDao_Impl,
    count: Int,
    sortState: State<String>,
    menuState: MutableState<Boolean>,
    selected: MutableState<FDroidApp?>,
    versionsState: MutableState<List<String>>,
    installer: Installer,
    installedState: State<Map<String, String>>,
) {
    // Three cases are checked in order. A refresh still loading with no rows yet shows a spinner.
    // No rows otherwise shows a message. Any row count above zero shows the list even while a
    // refresh runs, so existing rows stay visible during a reload.
    val content: @Composable () -> Unit = {
        if (items.loadState.refresh is LoadState.Loading && items.itemCount == 0) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    CircularProgressIndicator()
                    Spacer(Modifier.height(8.dp))
                    Text("Loading…")
                }
            }
        } else if (items.itemCount == 0) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // Any non-blank search text means the filter matched nothing; a blank one means
                // the section itself has no apps.
                Text(
                    if (searchQuery.value.isNotBlank()) "No matches."
                    else "No apps in this section yet.",
                )
            }
        } else {
            Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.Start) {
                LazyColumn(modifier = Modifier.weight(1f).fillMaxWidth()) {
                    // Rows are keyed by packageName so they keep their identity as pages arrive,
                    // and a slot whose item is null falls back to an index key such as idx-3.
                    // Package names must be unique within the list, because LazyColumn rejects
                    // repeated keys. A null slot draws nothing.
                    items(
                        count = items.itemCount,
                        key = { idx -> items[idx]?.packageName ?: "idx-$idx" },
                    ) { index ->
                        items[index]?.let { app ->
                            AppListItem(
                                app = app,
                                onClick = { selected.value = app },
                            )
                        }
                    }
                    // This single trailing item is always present. It stays empty except while the
                    // next page is being appended, when it shows a small spinner with text.
                    item {
                        if (items.loadState.append is LoadState.Loading) {
                            Row(
                                modifier = Modifier.fillMaxWidth().padding(16.dp),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(24.dp),
                                    strokeWidth = 2.dp,
                                )
                                Spacer(Modifier.width(8.dp))
                                Text(
                                    "Loading more…",
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // With pull-to-refresh disabled, the same size and padding are kept so the list lays out
    // identically in both branches.
    if (disablePullToRefresh) {
        Box(Modifier.fillMaxSize().padding(padding)) {
            content()
        }
    } else {
        PullToRefreshBox(
            isRefreshing = refreshing,
            onRefresh = onRefresh,
            modifier = Modifier.fillMaxSize().padding(padding),
        ) {
            content()
        }
    }

    // The dialog is placed after the refresh wrapper rather than inside content, so it does not
    // depend on which branch is active. It receives the current versions list and installed map
    // values.
    selected.value?.let { app ->
        InstallFromDialog(
            app,
            versionsState.value,
            installedState.value,
            { selected.value = null },
            { target -> scope.launch { installer.installFromShelf(target) } },
            { target -> installer.uninstall(target) },
        )
    }
}
