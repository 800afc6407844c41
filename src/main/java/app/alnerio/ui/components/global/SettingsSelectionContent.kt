/*
 * Wraps a caller-supplied RowScope content lambda in a full-width settings row whose text cannot
 * be selected. The lambda is invoked inside the row, so its children sit side by side with 12dp
 * gaps and are centered vertically.
 */
package app.alnerio.ui.components.global

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.DisableSelection
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp

internal class SettingsSelectionContent(private val impl: @Composable RowScope.() -> Unit, private val enabled: Boolean) :
    @Composable () -> Unit {

    @Composable
    override fun invoke() {
        DisableSelection {
            // The row is at least 64dp tall. When disabled, everything impl draws is faded to 60%
            // opacity, which changes only how it looks.
            Row(
                Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 64.dp)
                    .padding(horizontal = 14.dp, vertical = 12.dp)
                    .alpha(if (enabled) 1f else 0.6f),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                impl()
            }
        }
    }
}
