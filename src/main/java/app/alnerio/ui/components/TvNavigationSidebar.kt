/*
 * Parts of the TV sidebar: TvNavigationSidebar passes the selected index and the selection
 * callback straight to SidebarNavigation, and NavItem draws one entry as a clickable Surface. A
 * selected entry uses primaryContainer with onPrimaryContainer content. Any other entry is
 * transparent with onSurfaceVariant content. The icon and label inherit that content colour from
 * the Surface.
 */
package app.alnerio.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.alnerio.helper.tvFocusRing
import app.alnerio.ui.screens.SidebarNavigation

/** The TV layout's tab list: the same four tabs and indices as the phone's navigation bar. */
@Composable
fun TvNavigationSidebar(selectedIndex: Int, onItemSelected: (Int) -> Unit) {
    SidebarNavigation(selectedIndex, onItemSelected)()
}

/** One sidebar entry: icon and label, highlighted while [selected]. */
@Composable
fun NavItem(label: String, icon: ImageVector, selected: Boolean, onClick: () -> Unit) {
    val scheme = MaterialTheme.colorScheme
    val shape = RoundedCornerShape(12.dp)
    // The whole Surface is the click target. The focus ring is applied after the vertical padding,
    // so it follows the rounded shape and not the padded area.
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp).tvFocusRing(shape),
        shape = shape,
        color = if (selected) scheme.primaryContainer else Color.Transparent,
        contentColor = if (selected) scheme.onPrimaryContainer else scheme.onSurfaceVariant,
    ) {
        // Inner padding keeps the icon and label clear of the highlight's rounded edges.
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // The label beside the icon names the entry.
            Icon(icon, contentDescription = null)
            Spacer(modifier = Modifier.width(8.dp))
            Text(label, style = MaterialTheme.typography.titleMedium)
        }
    }
}
