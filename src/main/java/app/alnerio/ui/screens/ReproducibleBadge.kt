/*
 * Draws a small rounded pill in the theme's tertiary container colour, holding a verified icon and
 * the localized "reproducible" label side by side. Both icon and text use the matching
 * on-container colour so they stay readable against the pill in light and dark schemes.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.alnerio.R

/** Marks a version whose build is reproducible; draws nothing unless [visible]. */
@Composable
fun ReproducibleBadge(visible: Boolean) {
    // Returning early puts nothing into the layout, so callers can always call this and pass the
    // condition, with no branch of their own.
    if (!visible) return
    Surface(color = MaterialTheme.colorScheme.tertiaryContainer, shape = MaterialTheme.shapes.small) {
        Row(
            Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon has no content description because the text next to it already names the
            // badge, so screen readers announce it only once.
            Icon(Icons.Filled.Verified, null, Modifier.size(14.dp), tint = MaterialTheme.colorScheme.onTertiaryContainer)
            Text(stringResource(R.string.reproducible), style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onTertiaryContainer)
        }
    }
}
