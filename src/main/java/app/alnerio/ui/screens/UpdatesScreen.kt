/*
 * Draws the updates tab: a top bar, a waiting-for-Wi-Fi notice, an install-errors banner, a toggle
 * for ignored apps and a grid of cards. UpdatesScreen gathers settings, installer errors and
 * connection state, then keeps the screen's toggles as remembered MutableState objects and passes
 * them down. The grid and header composables change those objects directly instead of calling back
 * into a view model. Each UpdateCard picks its buttons from the package's install stage. Its
 * clicks are UpdateCardAction objects, remembered per actions/app pair, that differ only in their
 * kind byte.
 */
package app.alnerio.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Restore
import androidx.compose.material.icons.filled.WifiOff
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.alnerio.R
import app.alnerio.data.model.FDroidApp
import app.alnerio.data.repository.AppSettings
import app.alnerio.data.repository.AppUpdatePreference
import app.alnerio.helper.rememberUnmeteredConnection
import app.alnerio.install.TaskStage
import app.alnerio.ui.routes.UpdatesRouteActions
import app.alnerio.viewmodel.UpdatesUi

typealias AvailableAppUpdateItem = FDroidApp

typealias InstallStage = TaskStage

/** Content of one item of a lazy grid, by its index. */
interface LazyGridItemContent {
    @Composable
    fun LazyGridItemScope.invoke(index: Int)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UpdatesScreen(
    uiState: UpdatesUi,
    actions: UpdatesRouteActions,
    stageByPackage: Map<String, InstallStage>,
    isRefreshing: Boolean,
    progress: Float,
) {
    // Until the settings flow emits, the default AppSettings decides the Wi-Fi notice and the grid
    // placeholder below.
    val settings by actions.vm.settings.settingsFlow.collectAsState(initial = AppSettings())
    val errors by actions.installer.errors.collectAsState()
    // Collected as state so the Wi-Fi notice appears or goes away as the connection changes.
    val unmetered by rememberUnmeteredConnection()
    // Starts true, so the banner shows as soon as errors exist; only the banner's close button
    // below sets it to false, and it stays false for as long as this composition lives.
    val showErrors = remember { mutableStateOf(true) }
    val showIgnored = remember { mutableStateOf(false) }
    val showInstalled = remember { mutableStateOf(false) }
    val hasUpdatesState = remember { mutableStateOf(false) }
    // A separate copy seeded from the first suppressed list and kept in step by the effect below.
    // The grid's header count reads this copy, while the toggle and the grid's ignoredUpdates read
    // uiState.suppressed directly.
    val suppressed = remember { mutableStateOf(uiState.suppressed) }
    // Restarts whenever the suppressed list changes by equality. Each run builds a fresh effect
    // from the new list and calls hideWhenEmpty before syncSuppressed.
    LaunchedEffect(uiState.suppressed) {
        val effect = UpdatesSuppressedEffect(uiState.suppressed, showIgnored)
        effect.hideWhenEmpty()
        effect.syncSuppressed(suppressed)
    }
    // Each error map entry becomes a "key: value" line; for example, key "a.b" with value
    // "timeout" gives "a.b: timeout".
    val errorList = errors.map { "${it.key}: ${it.value}" }
    // True only when at least one listed update is among the packages being installed, and false
    // for an empty list.
    val showProgress = uiState.updates.any { it.packageName in uiState.installingPackages }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.nav_updates)) },
                actions = { UpdatesRowContent(showProgress, uiState, actions, errorList, progress, showErrors) },
            )
        },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            // Needs both the Wi-Fi-only setting and a connection that is not unmetered.
            if (settings.wifiOnly && !unmetered) {
                WaitingForWifiBanner()
            }
            // The banner needs the visibility flag and at least one error, so it disappears again
            // once the error map is empty.
            if (showErrors.value && errorList.isNotEmpty()) {
                ErrorBanner(
                    stringResource(R.string.installation_errors, errorList.size),
                    errorList,
                    remember { { showErrors.value = false } },
                )
            }
            // Animates the ignored-apps toggle in and out as the suppressed list becomes non-empty
            // or empty.
            AnimatedVisibility(
                visible = uiState.suppressed.isNotEmpty(),
                modifier = Modifier.padding(horizontal = 16.dp),
                content = ignoredToggleButton(uiState.suppressed, showIgnored),
            )
            // The grid is left out entirely while loading, so none of its state-driven parts
            // compose until data is there.
            if (!uiState.isLoading) {
                // Adaptive(360.dp) fits as many columns of at least 360dp as the width allows; for
                // example, 800dp gives 2 columns of 400dp.
                UpdatesGridContent(
                    columns = GridCells.Adaptive(360.dp),
                    showPlaceholder = settings.lastSyncAt == 0L && uiState.updates.isEmpty(),
                    pendingCount = uiState.updates.size,
                    suppressedUpdates = suppressed.value,
                    uiState = uiState,
                    stageByPackage = stageByPackage,
                    updateActions = actions,
                    showIgnored = showIgnored,
                    ignoredUpdates = uiState.suppressed,
                    showInstalled = showInstalled,
                    hasUpdatesState = hasUpdatesState,
                    isRefreshing = isRefreshing,
                )
            }
        }
    }
}

/** Count of pending updates; it can be closed. */
@Composable
fun UpdatesHeaderContent(
    pendingCount: Int,
    suppressedUpdates: List<AvailableAppUpdateItem>,
    hasUpdatesState: MutableState<Boolean>,
) {
    // The text column takes the remaining width, so the close button stays at the right edge.
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            // pendingCount both picks the plural form and fills the number; for example, 1 and 3
            // select different forms.
            Text(
                pluralStringResource(R.plurals.updates_available, pendingCount, pendingCount),
                style = MaterialTheme.typography.titleMedium,
            )
            // The ignored count line only appears when at least one update is suppressed.
            if (suppressedUpdates.isNotEmpty()) {
                Text(
                    stringResource(R.string.updates_ignored_count, suppressedUpdates.size),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
        // Closing sets the shared hasUpdatesState to true; the state is owned by UpdatesScreen,
        // which passes it into the grid.
        IconButton(onClick = { hasUpdatesState.value = true }) {
            Icon(Icons.Filled.Close, stringResource(R.string.dismiss))
        }
    }
}

@Composable
fun LazyGridItemScope.UpdatesInstalledHeaderContent(uiState: UpdatesUi, showInstalled: MutableState<Boolean>) {
    // The header is built again only when the state object or uiState changes; otherwise the
    // remembered one is reused.
    val header = remember(showInstalled, uiState) { installedSectionHeader(showInstalled, uiState) }
    header()
}

@Composable
fun UpdateAllButtonContent(ui: UpdatesUi) {
    Text(stringResource(R.string.update_all, ui.updates.size))
}

/**
 * A single shared lambda, so the same instance is used on every composition.
 */
internal val errorTextButtonContent: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {
    Text(stringResource(R.string.cancel_all))
}

/** Toggles the install errors banner. */
@Composable
fun InstallErrorsAction(listState: MutableState<Boolean>, list: List<*>) {
    // Flips the shared flag on each click, so the same button both shows and hides the banner.
    IconButton(onClick = { listState.value = !listState.value }) {
        Icon(
            Icons.Filled.ErrorOutline,
            stringResource(R.string.installation_errors, list.size),
            tint = MaterialTheme.colorScheme.error,
        )
    }
}

/**
 * A titled error card with a close button and one line for each item.
 */
@Composable
fun ErrorBanner(message: String, items: List<*>, onDismiss: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer),
    ) {
        Row(Modifier.fillMaxWidth().padding(start = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(
                message,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleSmall,
                color = MaterialTheme.colorScheme.onErrorContainer,
            )
            IconButton(onClick = onDismiss) {
                Icon(Icons.Filled.Close, stringResource(R.string.dismiss), tint = MaterialTheme.colorScheme.onErrorContainer)
            }
        }
        Column(Modifier.padding(start = 16.dp, end = 16.dp, bottom = 12.dp)) {
            // Items may be of any type; each line is its toString().
            items.forEach {
                Text(it.toString(), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onErrorContainer)
            }
        }
    }
}

@Composable
fun WaitingForWifiBanner() {
    // A small muted icon and label on one row, spaced 8dp apart.
    Row(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Filled.WifiOff, null, Modifier.size(18.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(
            stringResource(R.string.waiting_for_wifi),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * Shared menu labels and icon, defined once at top level so each menu gets the same lambda
 * instances.
 */
internal val firstItemText: @Composable () -> Unit = { Text(stringResource(R.string.stop_ignoring)) }
internal val secondItemText: @Composable () -> Unit = { Text(stringResource(R.string.ignore_this_version)) }
internal val thirdItemText: @Composable () -> Unit = { Text(stringResource(R.string.ignore_all_updates)) }
internal val meteredItemText: @Composable () -> Unit = { Text(stringResource(R.string.update_over_metered)) }
internal val meteredTrailingIcon: @Composable () -> Unit = { Icon(Icons.Filled.Check, null) }

/**
 * The card's overflow menu: stop ignoring ([ignored]) or ignore this version / all updates, and
 * updating over metered networks.
 */
@Composable
fun IgnoreMenu(
    preference: AppUpdatePreference?,
    id: Long,
    onStopIgnoring: () -> Unit,
    onIgnoreVersion: () -> Unit,
    onIgnoreAll: () -> Unit,
    onMetered: (AppUpdatePreference?) -> Unit,
    ignored: Boolean,
) {
    // Keyed by id, so a new id starts the menu closed again instead of keeping the old open state.
    val expanded = remember(id) { mutableStateOf(false) }
    Box {
        IconButton(onClick = { expanded.value = true }) {
            Icon(Icons.Filled.MoreVert, stringResource(R.string.more_options))
        }
        DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
            UpdatesMenuItems(ignored, onStopIgnoring, onIgnoreVersion, onIgnoreAll, preference, onMetered, expanded)
        }
    }
}

/** Label of an install stage, from the detail screen's strings. */
@Composable
private fun stageLabel(stage: InstallStage): String = when (stage) {
    // The when has no else, so it must cover every TaskStage case. Object stages are matched by
    // equality and data-carrying stages by type. Finished splits on its success flag, and
    // Cancelled reuses the cancel string.
    TaskStage.Queued -> stringResource(R.string.waiting_queue)
    is TaskStage.Downloading -> stringResource(R.string.downloading)
    TaskStage.Verifying -> stringResource(R.string.verifying)
    is TaskStage.Installing -> stringResource(R.string.installing)
    is TaskStage.NeedsConfirmation -> stringResource(R.string.waiting_confirmation)
    is TaskStage.Finished -> if (stage.success) stringResource(R.string.installed) else stringResource(R.string.install_failed)
    TaskStage.Cancelled -> stringResource(R.string.cancel)
}

/**
 * One app with an update: installed and offered versions, its install progress, and its actions.
 * An ignored app offers to stop ignoring instead of updating.
 */
@Composable
fun UpdateCard(
    app: FDroidApp,
    task: InstallStage?,
    installedName: String?,
    installedCode: Long?,
    candVersionName: String?,
    candVersionCode: Long?,
    candRepoName: String?,
    actions: UpdatesRouteActions,
    preference: AppUpdatePreference?,
    isTv: Boolean,
    showGestureHint: Boolean = false,
    showSwipeHint: Boolean = false,
) {
    // An app counts as ignored when its package is in the view model's current ignored collection.
    val ignored = app.packageName in actions.vm.uiState.value.ignored
    // Keyed by package name, so a card shown for another app starts with its details hidden.
    val showDetails = remember(app.packageName) { mutableStateOf(false) }
    // Kind 6 opens the detail screen for this package when the card itself is clicked.
    val onOpen = remember(actions, app) { UpdateCardAction(actions, app, 6) }
    // A task counts as running only while it exists and is neither Finished nor Cancelled; a null
    // task is not active.
    val active = task != null && task !is TaskStage.Finished && task !is TaskStage.Cancelled
    Card(Modifier.fillMaxWidth().clickable(onClick = onOpen)) {
        Column(Modifier.padding(start = 16.dp, top = 8.dp, end = 4.dp, bottom = 8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(app.name, style = MaterialTheme.typography.titleMedium)
                    Text(
                        "${installedName ?: installedCode?.toString() ?: "?"} → ${candVersionName ?: app.version}",
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                // The menu id falls back to 0 without a candidate code. Kind 1 stops ignoring, and
                // kind 7 reaches UpdateCardAction's else branch, which ignores the app. The
                // metered toggle stores the opposite of the current flag: a null preference or a
                // false flag stores true, and a true flag stores false.
                IgnoreMenuContent(
                    preference,
                    candVersionCode ?: 0L,
                    remember(actions, app) { UpdateCardAction(actions, app, 1) },
                    remember(actions, app) { UpdateCardAction(actions, app, 7) },
                    remember(actions, app) { { actions.vm.ignoreAll(app) } },
                    remember(actions, app) { { pref: AppUpdatePreference? -> actions.vm.setUpdateOverMetered(app, pref?.updateOverMetered != true) } },
                    ignored,
                )
            }
            // Downloading and Installing show their own progress values; every other running stage
            // gets an indeterminate bar.
            if (active) {
                // The task cannot be null here, because active is only true for a non-null task.
                Text(stageLabel(task!!), style = MaterialTheme.typography.bodySmall)
                when (task) {
                    is TaskStage.Downloading -> LinearProgressIndicator({ task.progress }, Modifier.fillMaxWidth().padding(end = 12.dp, top = 4.dp))
                    is TaskStage.Installing -> LinearProgressIndicator({ task.progress }, Modifier.fillMaxWidth().padding(end = 12.dp, top = 4.dp))
                    else -> LinearProgressIndicator(Modifier.fillMaxWidth().padding(end = 12.dp, top = 4.dp))
                }
            } else if (task is TaskStage.Finished && !task.success) {
                // After a run, only a failure leaves a line, in the error colour; success and
                // cancel show nothing.
                Text(stageLabel(task), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.error)
            }
            if (showDetails.value) {
                // Missing parts are dropped before joining; for example, no repo name and code 42
                // gives "42 · " followed by the formatted size.
                Text(
                    listOfNotNull(candRepoName, candVersionCode?.let { "$it" }, formatBytes(app.size)).joinToString(" · "),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = { showDetails.value = !showDetails.value }, content = detailsToggleLabel(showDetails))
                // Kind 4 starts the installed app when it has a launch intent and does nothing
                // otherwise.
                TextButton(onClick = remember(actions, app) { UpdateCardAction(actions, app, 4) }) {
                    Text(stringResource(R.string.open))
                }
                when {
                    // The order of these branches matters. NeedsConfirmation also counts as
                    // active, so it is checked first and gets Install (kind 2, sends the
                    // confirmation) plus Cancel (kind 3). Any other running stage gets Cancel
                    // only, then an ignored app gets stop ignoring (kind 0), and otherwise Update
                    // (kind 5).
                    task is TaskStage.NeedsConfirmation -> {
                        Button(onClick = remember(actions, app) { UpdateCardAction(actions, app, 2) }) {
                            Text(stringResource(R.string.install))
                        }
                        OutlinedButton(onClick = remember(actions, app) { UpdateCardAction(actions, app, 3) }) {
                            Text(stringResource(R.string.cancel))
                        }
                    }
                    active -> OutlinedButton(onClick = remember(actions, app) { UpdateCardAction(actions, app, 3) }) {
                        Text(stringResource(R.string.cancel))
                    }
                    ignored -> OutlinedButton(onClick = remember(actions, app) { UpdateCardAction(actions, app, 0) }) {
                        Icon(Icons.Filled.Restore, stringResource(R.string.stop_ignoring), tint = MaterialTheme.colorScheme.primary)
                    }
                    else -> Button(onClick = remember(actions, app) { UpdateCardAction(actions, app, 5) }) {
                        Text(stringResource(R.string.update))
                    }
                }
            }
        }
    }
}

/** An installed app that is up to date. */
@Composable
fun InstalledCard(app: FDroidApp, installedName: String?, installedCode: Long?, onUpdate: () -> Unit) {
    // The installed version falls back from name to code to "?".
    Card(Modifier.fillMaxWidth()) {
        Row(Modifier.padding(start = 16.dp, end = 8.dp, top = 8.dp, bottom = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(app.name, style = MaterialTheme.typography.titleMedium)
                Text(
                    stringResource(R.string.installed_version, installedName ?: installedCode?.toString() ?: "?"),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            // The button label says install, but the click runs whatever onUpdate the caller
            // passes in.
            TextButton(onClick = onUpdate) { Text(stringResource(R.string.install)) }
        }
    }
}
