/*
 * Builds a lazy-grid item that draws a section header: a spacer, then a full-width row holding a
 * text button that flips a shared expanded flag. The caller owns that flag; the header only reads
 * it to pick an icon and writes it on click. The installed count comes from the UpdatesUi passed
 * in.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.alnerio.R
import app.alnerio.viewmodel.UpdatesUi

/** Header of the installed apps section; clicking it expands or collapses the list. */
internal fun installedSectionHeader(
    expanded: MutableState<Boolean>,
    ui: UpdatesUi,
): @Composable LazyGridItemScope.() -> Unit = {
    Spacer(Modifier.height(8.dp))
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The click lambda is remembered per state object, so the button gets the same instance
        // across recompositions; a different state object gives a new lambda.
        val onToggle = remember(expanded) { { expanded.value = !expanded.value } }
        TextButton(onClick = onToggle) {
            // Expanded shows the less arrow and collapsed shows the more arrow; the text beside
            // the icon labels the button.
            Icon(
                if (expanded.value) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore,
                contentDescription = null,
            )
            Spacer(Modifier.width(4.dp))
            // Formats the installed count into the label, so 12 entries in ui.installed produce
            // the string with 12.
            Text(
                stringResource(R.string.installed_apps, ui.installed.size),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium,
            )
        }
    }
}
