/*
 * Draws a sidebar with an app header followed by four navigation entries for browse, updates,
 * favorites and settings. The selected index and callback are fixed at construction, and calling
 * the instance as a function emits the composable. A changed selection therefore needs a new
 * instance built with the new index. Each entry compares its own literal index with selectedIndex
 * and passes that same index to onNavigate.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Explore
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Shop
import androidx.compose.material.icons.filled.Update
import app.alnerio.R
import app.alnerio.ui.components.NavItem

class SidebarNavigation(
    private val selectedIndex: Int,
    private val onNavigate: (Int) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // focusGroup groups the column's focusable children, so directional focus moves through
        // the sidebar entries as one group.
        Column(modifier = Modifier.fillMaxSize().padding(16.dp).focusGroup(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Row(modifier = Modifier.padding(8.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // contentDescription is null because the title text beside the icon already names
                // the app.
                Icon(Icons.Filled.Shop, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
                Spacer(modifier = Modifier.width(8.dp))
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Text(
                        text = stringResource(R.string.app_name),
                        style = MaterialTheme.typography.titleLarge,
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                    Text(
                        text = stringResource(R.string.app_description),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
            Spacer(modifier = Modifier.height(24.dp))
            // Indices 0 to 3 here are literals and must agree with the caller's screen order and
            // with navItems in MobileMainScaffold. For example, tapping Favorites calls
            // onNavigate(2) and is highlighted only while selectedIndex is 2.
            NavItem(
                stringResource(R.string.nav_browse),
                Icons.Filled.Explore,
                selectedIndex == 0,
                { onNavigate(0) },
            )
            NavItem(
                stringResource(R.string.nav_updates),
                Icons.Filled.Update,
                selectedIndex == 1,
                { onNavigate(1) },
            )
            NavItem(
                stringResource(R.string.nav_favorites),
                Icons.Filled.Favorite,
                selectedIndex == 2,
                { onNavigate(2) },
            )
            NavItem(
                stringResource(R.string.nav_settings),
                Icons.Filled.Settings,
                selectedIndex == 3,
                { onNavigate(3) },
            )
            // Absorbs the leftover height, so the entries stay packed under the header at the top.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}
