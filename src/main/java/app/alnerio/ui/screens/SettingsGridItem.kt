/*
 * Draws one lazy grid cell from a list element, chosen by classId. With 0, the element is read as
 * a RepositoryInfo and vmInlined as the SettingsViewModel. With any other value, they are read as
 * an FDroidApp and a click callback. A mismatched element or vmInlined type fails with
 * ClassCastException. An index outside items fails on lookup.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.alnerio.data.model.FDroidApp
import app.alnerio.data.model.RepositoryInfo
import app.alnerio.viewmodel.SettingsViewModel

/**
 * Grid item content: a repository card (classId 0) or an app card (otherwise).
 */
internal class SettingsGridItem(
    private val classId: Int,
    private val items: List<*>,
    private val vmInlined: Any
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        when (classId) {
            0 -> {
                val info = items[index] as RepositoryInfo
                val vm = vmInlined as SettingsViewModel
                val medium = MaterialTheme.shapes.medium
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = medium,
                    tonalElevation = 1.dp
                ) {
                    RepositoryInfoContent(vm, info)
                }
            }
            else -> {
                val app = items[index] as FDroidApp
                val onClick = vmInlined as (FDroidApp) -> Unit
                // Keyed on both the callback and the app, so recomposition reuses the same handler
                // and rebuilds it only when either one changes.
                val handler = remember(onClick, app) {
                    { onClick(app) }
                }
                AdaptiveAppCard(app, handler)
            }
        }
    }
}
