/*
 * Holds the arguments of a SettingsToggle call and replays them when invoked as a no-argument
 * composable, so a toggle can be passed around as a content lambda. The modifier is applied
 * exactly as given.
 */
package app.alnerio.ui.components.global

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class SettingsToggleContent(
    private val title: String,

    private val checked: Boolean,
    private val onCheckedChange: (Boolean) -> Unit,
    private val modifier: Modifier ,

    private val subtitle: String? ,
    private val enabled: Boolean,
) : @Composable () -> Unit {
    @Composable override fun invoke() {
        SettingsToggle(
            title = title,
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = modifier,
            subtitle = subtitle,
            enabled = enabled,
        )
    }
}
