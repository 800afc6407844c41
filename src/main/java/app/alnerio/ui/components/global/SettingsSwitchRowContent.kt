/*
 * Builds the inside of a settings row as a RowScope content lambda that the enclosing row invokes:
 * a weighted column with a title and an optional subtitle, followed by a Material switch. The
 * checked value and its callback both come from the caller. This class keeps no state, so the
 * switch moves only when the caller passes a new checked value.
 */
package app.alnerio.ui.components.global

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

internal class SettingsSwitchRowContent(
    private val title: String,
    private val focusable: Boolean,
    private val subtitle: String?,
    private val checked: Boolean,
    private val enabled: Boolean,
    private val onCheckedChange: (Boolean) -> Unit,
) : @Composable RowScope.() -> Unit {
    @Composable override fun invoke(scope: RowScope) {
        // The weighted column fills whatever width the switch leaves, so text ellipsizes rather
        // than squeezing the switch.
        Column(with(scope) { Modifier.weight(1f) }.padding(end = 12.dp)) {
            Text(
                text = title,
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = if (enabled) 1f else 0.5f),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodyLarge,
            )
            if (!subtitle.isNullOrBlank()) {
                Spacer(Modifier.height(2.dp))
                Text(
                    text = subtitle,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        // When focusable is true, the switch cannot take focus; otherwise a plain Modifier is
        // used.
        val dpadPassthrough = if (focusable) {
            remember { Modifier.focusProperties { canFocus = false } }
        } else Modifier
        Switch(
            checked = checked,
            onCheckedChange = remember(onCheckedChange) { { v: Boolean -> onCheckedChange(v) } },
            enabled = enabled,
            modifier = dpadPassthrough
        )
    }
}
