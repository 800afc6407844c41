/*
 * Forwards the UI state, route actions, per-package install stages, refresh flag and Float pending
 * count unchanged, in order, to UpdatesScreen.
 */
package app.alnerio.ui.screens

import androidx.compose.runtime.Composable
import app.alnerio.ui.routes.UpdatesRouteActions
import app.alnerio.viewmodel.UpdatesUi

@Composable
fun UpdatesScreenContent(
  uiState: UpdatesUi,
  actions: UpdatesRouteActions,
  stageByPackage: Map<String, InstallStage>,
  isRefreshing: Boolean,
  pendingCount: Float,
) {
  UpdatesScreen(
    uiState,
    actions,
    stageByPackage,
    isRefreshing,
    pendingCount,
  )
}
