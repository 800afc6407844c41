/*
 * Draws the browse screen's header as a stateless composable with three parts: a search row, a
 * sort-and-status row, and a progress strip that appears only while loading. All of its UI state
 * is hoisted in as MutableState and written directly by click and focus handlers: the label,
 * search focus, and the open flags of both menus. Data changes leave only through the callbacks.
 * The sort dropdown and the overflow menu each clear their own open flag before calling their
 * callback. The two loading flags decide which status widget fills the middle of the second row.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearWavyProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.dp
import app.alnerio.data.model.SortOption
import app.alnerio.viewmodel.UiText

@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Suppress("LongParameterList", "CyclomaticComplexMethod", "LongMethod")
@Composable
private fun BrowseScreenContent(
    resource: UiText.StringResource?,
    inLoadingState: Boolean,
    progress: State<Float>,
    query: String,
    showLabel: Boolean,
    onQueryChange: (String) -> Unit,
    focusRequester: FocusRequester,
    labelState: MutableState<String?>,
    onSearch: () -> Unit,
    searchActive: MutableState<Boolean>,
    sortOption: SortOption,
    sortFocusRequester: FocusRequester,
    onSync: () -> Unit,
    menuState: MutableState<Boolean>,
    refreshing: Boolean,
    sortMenuState: MutableState<Boolean>,
    onBack: () -> Unit,
    onShowInstalled: () -> Unit,
    onSortPicked: (SortOption) -> Unit,
) {
    Column(Modifier, horizontalAlignment = Alignment.Start) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.surfaceContainerLow,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The label sits left of the search field and is optional; a null labelState
                // renders as empty text rather than being skipped, so showLabel alone decides
                // whether the slot exists.
                if (showLabel) {
                    Text(
                        text = labelState.value ?: "",
                        style = MaterialTheme.typography.titleLarge,
                    )
                }
                // weight(1f) gives the field all width left over by the label and the search
                // button. Its focus drives searchActive, which is true while focused and false
                // once focus leaves; focusRequester lets the caller move focus here from outside.
                OutlinedTextField(
                    value = query,
                    onValueChange = onQueryChange,
                    modifier = Modifier
                        .weight(1f)
                        .focusRequester(focusRequester)
                        .onFocusChanged { searchActive.value = it.isFocused },
                    singleLine = true,
                )
                // The search itself runs only through this button's onSearch; typing just reports
                // each new string through onQueryChange, and the field shows whatever query the
                // caller passes back.
                IconButton(onClick = onSearch) {
                    Icon(Icons.Default.Search, "Search")
                }
            }
        }
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weighted Box pushes the status widgets and the overflow button to the right
                // edge and anchors the sort dropdown under its button.
                Box(modifier = Modifier.weight(1f)) {
                    TextButton(
                        onClick = { sortMenuState.value = true },
                        modifier = Modifier.focusRequester(sortFocusRequester),
                    ) {
                        // The enum constant name is used as the label as is, both on the button
                        // and in the menu.
                        Text(sortOption.name)
                    }
                    DropdownMenu(
                        expanded = sortMenuState.value,
                        onDismissRequest = { sortMenuState.value = false },
                    ) {
                        // Lists every SortOption. The radio is display-only (onClick null) and is
                        // on only for the option equal to the current sortOption. A pick clears
                        // the menu flag first, then hands the option to onSortPicked.
                        SortOption.entries.forEach { option ->
                            DropdownMenuItem(
                                text = { Text(option.name) },
                                onClick = {
                                    sortMenuState.value = false
                                    onSortPicked(option)
                                },
                                leadingIcon = {
                                    RadioButton(
                                        selected = sortOption == option,
                                        onClick = null,
                                    )
                                },
                            )
                        }
                    }
                }
                // refreshing takes precedence over inLoadingState. With both true, the row shows
                // the "checking for apps with updates" text and a 16dp spinner. The "update now"
                // sync button appears only when loading is on and refreshing is off. With both
                // false the middle stays empty.
                if (refreshing) {
                    Text(
                        text = "更新があるアプリを確認しています…",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                } else if (inLoadingState) {
                    TextButton(onClick = onSync) {
                        Text("今すぐ更新", color = MaterialTheme.colorScheme.primary)
                    }
                }
                Box {
                    // The overflow opens by setting menuState. Each item clears it before calling
                    // onBack (return to main menu) or onShowInstalled (installed apps).
                    IconButton(onClick = { menuState.value = true }) {
                        Icon(Icons.Default.MoreVert, "More options")
                    }
                    DropdownMenu(
                        expanded = menuState.value,
                        onDismissRequest = { menuState.value = false },
                    ) {
                        DropdownMenuItem(
                            text = { Text("メインメニューへ戻る") },
                            onClick = { menuState.value = false; onBack() },
                            leadingIcon = { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) },
                        )
                        DropdownMenuItem(
                            text = { Text("インストール済みアプリ") },
                            onClick = {
                                menuState.value = false
                                onShowInstalled()
                            },
                        )
                    }
                }
            }
        }
        // The message is resolved on every recomposition but shown only while loading and only
        // when non-null and not blank; for example, a resource that resolves to spaces leaves just
        // the progress bar.
        val message = resource?.asString()
        if (inLoadingState) {
            // progress is read inside the lambda, so the indicator reads the State itself instead
            // of this function reading it while composing.
            LinearWavyProgressIndicator(progress = { progress.value }, modifier = Modifier.fillMaxWidth())
            if (!message.isNullOrBlank()) {
                Text(
                    text = message,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
}
