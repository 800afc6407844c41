package app.alnerio.ui.routes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import app.alnerio.R
import app.alnerio.data.model.FDroidApp
import app.alnerio.ui.screens.FavoriteAppCard
import app.alnerio.viewmodel.AuthorListViewModel
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/** Apps of one author, by name. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AuthorListRoute(authorName: String, onAppClick: (FDroidApp) -> Unit, modifier: Modifier? = null) {
    val vm: AuthorListViewModel = koinViewModel(key = "author:$authorName") { parametersOf(authorName) }
    val state by vm.uiState.collectAsStateWithLifecycle()
    val apps = vm.pagedApps.collectAsLazyPagingItems()
    Scaffold(modifier = modifier ?: Modifier, topBar = { TopAppBar(title = { Text(state.title) }) }) { padding ->
        Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
            when {
                state.isLoading || (apps.loadState.refresh is LoadState.Loading && apps.itemCount == 0) -> CircularProgressIndicator()
                apps.itemCount == 0 -> Text(stringResource(R.string.no_apps_by_author))
                else -> LazyVerticalGrid(
                    columns = GridCells.Adaptive(160.dp),
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    items(apps.itemCount, key = apps.itemKey { it.packageName }) { index ->
                        val app = apps[index] ?: return@items
                        FavoriteAppCard(app, { onAppClick(app) }, {}, app.isInstalled)
                    }
                }
            }
        }
    }
}
