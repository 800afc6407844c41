/*
 * Renders the inside of a settings row as a callable object: a weighted text column holding a
 * title and an optional subtitle, followed by a filled Material button. The caller passes it where
 * a RowScope content lambda is expected, so the enclosing row supplies the RowScope receiver and
 * the outer layout. This class only decides the text, the colors, and the button's enabled and
 * focus state.
 */
package app.alnerio.ui.components.global

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

internal class SettingsButtonRowContent(
    private val focusable: Boolean,
    private val title: String,
    private val onClick: () -> Unit,
    private val subtitle: String?,
    private val buttonText: String,
    private val enabled: Boolean,
) : @Composable RowScope.() -> Unit {
    @Composable override fun invoke(scope: RowScope) {
        // weight(1f) gives the text column all the width the button leaves over, so a long title
        // ellipsizes instead of pushing the button out of the row.
        Column(with(scope) { Modifier.weight(1f) }.padding(end = 12.dp)) {
            Text(
                text = title,
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = if (enabled) 1f else 0.5f),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodyLarge,
            )
            // A null, empty or whitespace-only subtitle skips both the spacer and the text, so a
            // title-only row has no stray 2dp gap.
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
        var btn: Modifier = Modifier
        // When focusable is true, the button is marked unable to take focus. remember without keys
        // keeps that one modifier instance across recompositions.
        if (focusable) btn = remember { Modifier.focusProperties { canFocus = false } }
        val colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.primary,
            contentColor = MaterialTheme.colorScheme.onPrimary,
            disabledContainerColor = MaterialTheme.colorScheme.surfaceVariant,
            disabledContentColor = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        val pad = ButtonDefaults.ContentPadding
        // Keyed on buttonText, so the label lambda is rebuilt only when the text changes.
        val content: @Composable RowScope.() -> Unit = remember(buttonText) {
            @Composable { Text(buttonText) }
        }
        Button(
            onClick = onClick,
            enabled = enabled,
            modifier = btn,
            colors = colors,
            contentPadding = pad,
            content = content,
        )
    }
}
