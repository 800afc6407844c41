/*
 * Draws one installed-app card in the updates grid. It looks up the installed version name and
 * code by package name in the UI state's maps and passes them to InstalledCard. The card's update
 * callback passes this app to updateActions.onUpdate.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.alnerio.ui.routes.UpdatesRouteActions
import app.alnerio.viewmodel.UpdatesUi

/**
 * Item content for the installed apps section of the updates grid.
 */
internal class UpdatesItemContent(
    private val items: List<app.alnerio.data.model.FDroidApp>,
    private val uiState: UpdatesUi,
    private val updateActions: UpdatesRouteActions,
) : LazyGridItemContent {

    @Composable
    override fun LazyGridItemScope.invoke(index: Int) {
        // The index must be within items, or the lookup throws.
        val app = items[index]
        // Both lookups give null when the package has no entry in the map, and the card gets that
        // null.
        val installedName = uiState.installedVersionsName[app.packageName]
        val installedCode = uiState.installedVersionsCode[app.packageName]
        // The remember call is keyed on updateActions and the app, so a new callback is made only
        // when one of them changes.
        InstalledCard(
            app = app,
            installedName = installedName,
            installedCode = installedCode,
            onUpdate = remember(updateActions, app) { { updateActions.onUpdate(app) } },
        )
    }
}
