/*
 * Settings-screen building blocks: a scaffold with a title bar, and three card rows (value item,
 * toggle and action). All three rows go through one private container and one text column. The
 * container handles clicking, the focus ring and the enabled state. Each public row picks only its
 * click handler, its semantics role and any trailing content. Modifier parameters are nullable and
 * fall back to the empty Modifier companion.
 */
package app.alnerio.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier.Companion
import androidx.compose.ui.semantics.Role
import androidx.compose.foundation.layout.fillMaxWidth
import app.alnerio.helper.tvFocusRing
import app.alnerio.ui.components.global.SettingsSelectionContent

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyScreenScaffold(
    title: String,
    actions: @Composable RowScope.() -> Unit = {},
    content: @Composable (PaddingValues) -> Unit,
) {
    Scaffold(
        topBar = { TopAppBar(title = { Text(title) }, actions = actions) },
        content = content,
    )
}

/** A card row: clickable when enabled, dimmed when not. */
@Composable
private fun SettingRowContainer(enabled: Boolean, onClick: (() -> Unit)?, modifier: Modifier, role: Role?, content: @Composable RowScope.() -> Unit) {
    // With a null handler the card gets no click behaviour at all. All three public rows here pass
    // a handler. enabled and role feed both the click handling and its accessibility semantics.
    val clickable = if (onClick != null) Modifier.clickable(enabled = enabled, role = role, onClick = onClick) else Modifier
    // The focus ring is applied before the click modifier in the chain.
    Card(modifier = modifier.fillMaxWidth().tvFocusRing().then(clickable)) {
        SettingsSelectionContent(content, enabled)()
    }
}

@Composable
private fun RowScope.SettingTexts(title: String, description: String?, value: String? = null) {
    // weight(1f) lets the texts take the width left over, which pushes any trailing Switch to the
    // end of the row.
    Column(Modifier.weight(1f)) {
        Text(title, style = MaterialTheme.typography.bodyLarge)
        // value is shown whenever it is non-null, even if empty; description is shown only when it
        // is not blank.
        if (value != null) Text(value, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodyMedium)
        if (!description.isNullOrBlank()) {
            Text(description, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
    }
}

@Composable
fun SettingsItem(
    title: String,
    modifier: Modifier? = null,
    value: String,
    description: String? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // SettingsItem always has a value line, since value is a non-null String.
    SettingRowContainer(enabled, onClick, modifier ?: Companion, Role.Button) {
        SettingTexts(title, description, value)
    }
}

@Composable
fun SettingsToggle(
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier? = null,
    description: String? = null,
    enabled: Boolean = true,
) {
    // The whole card flips the state. For example, with checked = true a tap calls
    // onCheckedChange(false).
    SettingRowContainer(enabled, { onCheckedChange(!checked) }, modifier ?: Companion, Role.Switch) {
        SettingTexts(title, description)
        // With a null onCheckedChange the Switch only displays the state and takes no clicks
        // itself, so taps reach the card. When disabled, both the card and the Switch show it.
        Switch(checked = checked, onCheckedChange = null, enabled = enabled)
    }
}

@Composable
fun SettingsAction(
    title: String,
    onClick: () -> Unit,
    modifier: Modifier? = null,
    description: String? = null,
    enabled: Boolean = true,
) {
    // Same as SettingsItem but without a value line.
    SettingRowContainer(enabled, onClick, modifier ?: Companion, Role.Button) {
        SettingTexts(title, description)
    }
}
