package app.alnerio.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.alnerio.ui.routes.UpdatesRouteActions
import app.alnerio.viewmodel.UpdatesUi

@Composable
fun UpdatesGridContent(
  columns: GridCells.Adaptive,
  showPlaceholder: Boolean,
  pendingCount: Int,
  suppressedUpdates: List<AvailableAppUpdateItem>,
  uiState: UpdatesUi,
  stageByPackage: Map<String, InstallStage>,
  updateActions: UpdatesRouteActions,
  showIgnored: MutableState<Boolean>,
  ignoredUpdates: List<AvailableAppUpdateItem>,
  showInstalled: MutableState<Boolean>,
  hasUpdatesState: MutableState<Boolean>,
  isRefreshing: Boolean,
) {
  // The grid content is rebuilt only when one of these keys changes. MutableState keys compare by
  // instance, so changing their value alone does not count as a change.
  val items = remember(
    showPlaceholder,
    pendingCount,
    suppressedUpdates,
    uiState,
    stageByPackage,
    updateActions,
    showIgnored,
    ignoredUpdates,
    showInstalled,
  ) {
    UpdatesGridItemsContent(
      showPlaceholder = showPlaceholder,
      pendingCount = pendingCount,
      uiState = uiState,
      ignoredUpdates = ignoredUpdates,
      hasUpdatesState = hasUpdatesState,
      suppressedUpdates = suppressedUpdates,
      stageByPackage = stageByPackage,
      updateActions = updateActions,
      isRefreshing = isRefreshing,
      showIgnored = showIgnored,
      showInstalled = showInstalled,
    )
  }
  // Padding is 16dp horizontally and 12dp vertically, with 12dp gaps between cells.
  LazyVerticalGrid(
    columns = columns,
    modifier = Modifier.fillMaxSize(),
    contentPadding = PaddingValues(16.dp, 12.dp, 16.dp, 12.dp),
    horizontalArrangement = Arrangement.spacedBy(12.dp),
    verticalArrangement = Arrangement.spacedBy(12.dp),
    content = items,
  )
}
