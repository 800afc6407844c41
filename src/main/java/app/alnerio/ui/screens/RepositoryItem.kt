/*
 * Renders one repository row with its name, URL, an icon button that opens an actions menu and an
 * enable switch. While the repository is enabled, it also shows controls for the repository's
 * mirror and trust settings. The caller owns all open/closed flags, the dialog flag, the working
 * config and the focus requesters, so this composable only reads them and writes them back. Chip
 * and dropdown choices go out as whole copied configs through onConfigUpdate, while typed pin and
 * CA text goes through onConfigChange. Strategy and trust values are plain strings, matched by
 * position to localized label arrays.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.alnerio.R
import app.alnerio.data.local.RepoConfig
import app.alnerio.data.model.RepositoryInfo
import app.alnerio.helper.tvFocusRing
import io.github.talrenix.settings.core.resources.StringResourceProvider

/**
 * The expanded flags are MutableState parameters rather than local state, so their lifetime
 * belongs to the caller, which can open or close any menu itself; the two FocusRequesters are
 * attached to the dropdown fields so the caller can move focus onto them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun RepositoryItem(
    info: RepositoryInfo,
    provider: StringResourceProvider,
    config: RepoConfig,
    onConfigChange: (RepoConfig) -> Unit,
    onToggle: () -> Unit,
    menuExpanded: MutableState<Boolean>,
    onMenuEdit: () -> Unit,
    onMenuDelete: () -> Unit,
    onMenuCopy: () -> Unit,
    dialogState: MutableState<Boolean>,
    onConfigUpdate: (RepoConfig) -> Unit,
    configState: MutableState<RepoConfig>,
    strategyExpanded: MutableState<Boolean>,
    strategyFocus: FocusRequester,
    trustExpanded: MutableState<Boolean>,
    trustFocus: FocusRequester,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // Weight 1f gives the name and URL whatever width remains after the icon button and
            // switch, so long text wraps instead of pushing the controls out of the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(text = info.name, style = MaterialTheme.typography.bodyLarge)
                Text(
                    text = info.url,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The Box holds both the button and its DropdownMenu, so the menu is anchored to
                // the icon's position.
                Box(contentAlignment = Alignment.TopStart) {
                    IconButton(
                        onClick = { menuExpanded.value = true },
                        modifier = Modifier.size(36.dp).tvFocusRing(CircleShape),
                    ) {
                        RepositoryIcon(info)
                    }

                    DropdownMenu(
                        expanded = menuExpanded.value,
                        onDismissRequest = { menuExpanded.value = false },
                        containerColor = MaterialTheme.colorScheme.background,
                    ) {
                        // SettingsMenuItems receives the menu's expanded flag and the dialog flag
                        // along with the three action callbacks.
                        SettingsMenuItems(
                            onMenuEdit,
                            onMenuDelete,
                            onMenuCopy,
                            menuExpanded,
                            dialogState
                        )
                    }
                }
                Spacer(modifier = Modifier.width(8.dp))
                // The new checked value is ignored and onToggle is called instead; the switch
                // displays info.enabled, so it flips only once the caller supplies an updated
                // info.
                Switch(
                    checked = info.enabled,
                    onCheckedChange = { onToggle() },
                    modifier = Modifier.tvFocusRing(RoundedCornerShape(16.dp)),
                )
            }
        }

        // Every configuration control exists only for an enabled repository; disabling it removes
        // them from composition, and the remembered pin and CA text states are discarded with
        // them.
        if (info.enabled) {
            Spacer(modifier = Modifier.height(8.dp))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                // Each chip flips one boolean on a copy of configState.value and passes the whole
                // copy to onConfigUpdate; configState is not written here, so the chip reflects
                // the change only after the caller updates it.
                FilterChip(
                    selected = configState.value.rotateMirrors,
                    onClick = { onConfigUpdate(configState.value.copy(rotateMirrors = !configState.value.rotateMirrors)) },
                    label = rotateMirrorsLabel,
                    modifier = Modifier.tvFocusRing()
                )
                FilterChip(
                    selected = configState.value.includeOnion,
                    onClick = { onConfigUpdate(configState.value.copy(includeOnion = !configState.value.includeOnion)) },
                    label = includeOnionLabel,
                    modifier = Modifier.tvFocusRing()
                )
            }

            Spacer(modifier = Modifier.height(8.dp))
            // Stored identifiers, listed in the same order as the localized option array; entry i
            // of one labels entry i of the other, so both must keep matching order and length.
            val strategies = listOf("StickyLastGood", "RoundRobin", "CanonicalFirst")
            // For example, "RoundRobin" gives index 1, while an empty or unrecognized string gives
            // -1, which is coerced to 0, so the field then shows the first label.
            val strategyIdx = strategies.indexOf(configState.value.strategy).coerceAtLeast(0)
            val strategyDisplay = provider.getStringArray(R.array.setting_mirror_strategy_options)
            // onExpandedChange ignores the requested value and simply inverts the hoisted flag.
            ExposedDropdownMenuBox(
                expanded = strategyExpanded.value,
                onExpandedChange = { strategyExpanded.value = !strategyExpanded.value }
            ) {
                // The field is read-only and anchored as PrimaryNotEditable, so activating it
                // opens the menu rather than a keyboard; it shows the label for the current index.
                OutlinedTextField(
                    value = strategyDisplay[strategyIdx],
                    onValueChange = {},
                    modifier = Modifier.menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable, enabled = true).fillMaxWidth()
                        .focusRequester(strategyFocus),
                    readOnly = true,
                    label = mirrorStrategyLabel,
                    trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = strategyExpanded.value) },
                )
                DropdownMenu(
                    expanded = strategyExpanded.value,
                    onDismissRequest = { strategyExpanded.value = false }
                ) {
                    // Choosing item i saves strategies[i], not the displayed label, so the stored
                    // config holds the fixed identifier in any locale, and then the menu is
                    // closed.
                    strategyDisplay.forEachIndexed { i, s ->
                        DropdownMenuItem(
                            text = { Text(s) },
                            onClick = { onConfigUpdate(configState.value.copy(strategy = strategies[i])); strategyExpanded.value = false },
                            modifier = Modifier.tvFocusRing(),
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(12.dp))
            Text(text = stringResource(R.string.trust), style = MaterialTheme.typography.labelLarge)
            Spacer(modifier = Modifier.height(6.dp))
            // Positional mapping as with strategies: "InsecureHttp" selects trustDisplay[3], and a
            // value not in the list falls back to trustDisplay[0].
            val trustModes = listOf("HttpsOnly", "Pinned", "CustomCA", "InsecureHttp")
            val trustIdx = trustModes.indexOf(configState.value.trustMode).coerceAtLeast(0)
            val trustDisplay = provider.getStringArray(R.array.setting_trust_mode_options)
            ExposedDropdownMenuBox(
                expanded = trustExpanded.value,
                onExpandedChange = { trustExpanded.value = !trustExpanded.value }
            ) {
                OutlinedTextField(
                    value = trustDisplay[trustIdx],
                    onValueChange = {},
                    modifier = Modifier.menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable, enabled = true).fillMaxWidth()
                        .focusRequester(trustFocus),
                    readOnly = true,
                    label = trustModeLabel,
                    trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = trustExpanded.value) },
                )
                DropdownMenu(
                    expanded = trustExpanded.value,
                    onDismissRequest = { trustExpanded.value = false }
                ) {
                    // Selecting a mode saves its identifier through onConfigUpdate and then closes
                    // the menu.
                    trustDisplay.forEachIndexed { i, s ->
                        DropdownMenuItem(
                            text = { Text(s) },
                            onClick = { onConfigUpdate(config.copy(trustMode = trustModes[i])); trustExpanded.value = false },
                            modifier = Modifier.tvFocusRing(),
                        )
                    }
                }
            }

            // Only "Pinned" and "CustomCA" need extra input; any other mode string adds nothing
            // below the dropdown.
            when (config.trustMode) {
                "Pinned" -> {
                    Spacer(modifier = Modifier.height(8.dp))
                    // Local text state is seeded from config.pins and re-seeded only when baseUrl
                    // changes, so typed text shows at once while every keystroke also sends a full
                    // copied config to onConfigChange.
                    val pins = remember(config.baseUrl) { mutableStateOf(config.pins) }
                    OutlinedTextField(
                        value = pins.value,
                        onValueChange = { pins.value = it; onConfigChange(config.copy(pins = it)) },
                        modifier = Modifier.fillMaxWidth(),
                        label = pinsLabel,
                        placeholder = pinsPlaceholder,
                    )
                }

                "CustomCA" -> {
                    Spacer(modifier = Modifier.height(8.dp))
                    // Same pattern for the CA certificate text, keyed on baseUrl; the field grows
                    // from 4 to 12 visible lines and scrolls beyond that to fit a PEM block.
                    val caPem = remember(config.baseUrl) { mutableStateOf(config.caPem) }
                    OutlinedTextField(
                        value = caPem.value,
                        onValueChange = { caPem.value = it; onConfigChange(config.copy(caPem = it)) },
                        modifier = Modifier.fillMaxWidth(),
                        label = caPemLabel,
                        minLines = 4,
                        maxLines = 12,
                    )
                }
            }
        }
    }
}
