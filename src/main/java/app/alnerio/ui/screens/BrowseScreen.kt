/*
 * Builds the catalog browsing screen and a category view in Jetpack Compose. BrowseScreen stacks a
 * search field (a tap-to-edit bar on TV), a sort and sync bar, a sync progress bar with status
 * text, an optional error banner and the paged results, all driven by values and callbacks from
 * its caller. Settings from the injected SettingsRepository choose icons, list or grid layout,
 * reproducible badges and the debug overlay. The sort-dialog and overflow-menu flags are
 * MutableState objects owned by BrowseScreen and handed to both SortBar and the soft-key effect,
 * so either can open the same dialog or menu. A long press on a result passes the app to a picker
 * action together with the selected and candidates states, and a non-null selection shows
 * InstallFromDialog, which tracks the installer's task for that package; CategoriesScreen instead
 * collects every app from the DAO and filters them in memory by the chosen chip.
 */
package app.alnerio.ui.screens

import android.app.Activity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.SearchOff
import androidx.compose.material.icons.filled.Sort
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AssistChip
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.LoadingIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import app.alnerio.R
import app.alnerio.data.local.AppDao_Impl
import app.alnerio.data.local.AppVariant
import app.alnerio.data.model.FDroidApp
import app.alnerio.data.model.SortOption
import app.alnerio.data.repository.AppSettings
import app.alnerio.data.repository.SettingsRepository
import app.alnerio.helper.tvFocusRing
import app.alnerio.install.Installer
import app.alnerio.install.TaskStage
import app.alnerio.ui.components.AdaptiveAppCard
import app.alnerio.ui.components.AppIcon
import app.alnerio.ui.components.AppTexts
import app.alnerio.ui.components.DebugOverlay
import app.alnerio.ui.components.LocalShowAppIcons
import app.alnerio.ui.components.SortDialog
import app.alnerio.ui.components.VoiceSearchButton
import app.alnerio.viewmodel.UiText
import com.mitaro.yapchik.SoftkeyController
import com.mitaro.yapchik.Yapchik
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

/** Grid columns by screen width in dp: 2, then 3 above 600, 4 above 900, 5 above 1200, 6 above 1400. */
internal fun browseColumns(widthDp: Int): Int = when {
    // Checks run widest first and are strict, so a width of exactly 600 still gives 2 columns
    // while 601 gives 3, and a 1000 dp screen lands on 4.
    widthDp > 1400 -> 6
    widthDp > 1200 -> 5
    widthDp > 900 -> 4
    widthDp > 600 -> 3
    else -> 2
}

/**
 * Resolves the resource in the current composition, spreading the stored arguments as format
 * arguments in order; it is read again on each recomposition, so the text follows locale changes.
 */
@Composable
private fun UiText.StringResource.text(): String = stringResource(resId, *args.toTypedArray())

/**
 * Toward its caller the screen holds no data: query, sort, sync progress and error all arrive as
 * parameters, and every user action leaves through a callback. Only dialog and menu visibility,
 * focus requesters and soft-key holders are kept locally. errorMessage may span several lines, and
 * only its first non-blank line becomes the banner headline.
 */
@Composable
fun BrowseScreen(
    pagingItems: LazyPagingItems<FDroidApp>,
    query: String,
    sortOption: SortOption,
    reverseSort: Boolean,
    onSortChange: (SortOption) -> Unit,
    onReverseSortChange: (Boolean) -> Unit,
    onQueryChange: (String) -> Unit,
    onAppClick: (FDroidApp) -> Unit,
    onCategory: (String?) -> Unit,
    onSync: () -> Unit,
    onForceSync: () -> Unit,
    onClearAll: () -> Unit,
    isSyncing: Boolean,
    isTv: Boolean,
    statusTextRes: UiText.StringResource?,
    progress: Float,
    errorMessage: UiText.StringResource?,
    onClearError: () -> Unit,
) {
    val settingsRepository = koinInject<SettingsRepository>()
    // AppSettings() is used until the flow first emits, so the first frame lays out with its
    // defaults.
    val settings by settingsRepository.settingsFlow.collectAsState(AppSettings())
    // Plain remember rather than rememberSaveable, so an open sort dialog or menu is not restored
    // after the activity is recreated. These state objects are passed by reference to SortBar and
    // the soft-key effect, which write them directly.
    val showSortDialog = remember { mutableStateOf(false) }
    val menuExpanded = remember { mutableStateOf(false) }
    // searchFocus goes to whichever search widget is shown and to the soft-key effect; sortFocus
    // is attached only to the sort chip.
    val searchFocus = remember { FocusRequester() }
    val sortFocus = remember { FocusRequester() }

    // Soft keys: LEFT focuses the search field and opens the sort dialog, RIGHT opens the menu.
    val context = LocalContext.current
    // as? yields null when the context is not an Activity, and that null is passed on instead of
    // throwing.
    val activity = context as? Activity
    // These holders outlive recompositions and are handed to the effect below on each start.
    val controllerState = remember { mutableStateOf<SoftkeyController?>(null) }
    val labelState = remember { mutableStateOf<String?>(null) }
    val softkeys = Yapchik.resolve(Yapchik._mode)
    // Keyed on the resolved soft-key mode and the activity, so the effect is disposed and
    // restarted when either changes; its lambda sets the same flag the sort chip sets.
    DisposableEffect(softkeys, activity) {
        SoftkeyDisposableEffect(
            softkeys, activity, controllerState, context, labelState, searchFocus,
            { showSortDialog.value = true }, menuExpanded,
        )
    }

    // Everything composed inside sees the icon setting through LocalShowAppIcons, so one switch
    // affects the whole screen.
    CompositionLocalProvider(LocalShowAppIcons provides settings.showAppIcons) {
        Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
            Column(Modifier.fillMaxSize()) {
                if (isTv) {
                    // On TV the search and focus callbacks are no-ops, so only onQueryChange
                    // reacts to input; the same searchFocus requester is used as on touch devices.
                    TvSearchBar(
                        query, onQueryChange, {}, Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                        searchFocus, TextFieldDefaults.colors(), {},
                    )
                } else {
                    SearchField(query, onQueryChange, searchFocus)
                }
                // The chip writes showSortDialog and the menu reads and writes menuExpanded; both
                // are read again further down in this function.
                SortBar(
                    sortOption, sortFocus, isSyncing, onSync, showSortDialog, reverseSort, menuExpanded,
                    onForceSync, onClearAll, onCategory,
                )
                // progress is read inside a lambda, so a new value redraws the bar without
                // recomposing this column.
                if (isSyncing) {
                    LinearProgressIndicator(
                        progress = { progress },
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    )
                    if (statusTextRes != null) {
                        Text(
                            statusTextRes.text(),
                            style = MaterialTheme.typography.labelSmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                        )
                    }
                }
                if (errorMessage != null) {
                    val text = errorMessage.text()
                    // Blank lines are dropped first, so a trailing newline or an empty gap adds no
                    // empty detail row.
                    val lines = text.lines().filter { it.isNotBlank() }
                    // Lines after the first read "key: value" and become the banner's details.
                    val details = lines.drop(1).map { line ->
                        line.substringBefore(": ").trim() to line.substringAfter(": ", "").trim()
                    }
                    // For the text "Sync failed\n\nrepo: main\ncode: 404" the headline is "Sync
                    // failed" and the details are (repo, main) and (code, 404); a detail line
                    // without ": " becomes (whole line, empty). If every line is blank, the text
                    // itself is the headline and there are no details.
                    ErrorBanner(lines.firstOrNull() ?: text, details, onClearError)
                }
                // Results take the remaining height; list layout and badge choice come from
                // settings rather than parameters.
                BrowseResults(pagingItems, query, settings.useListLayout, onAppClick, settings.showReproducibleBadges)
            }
            // Composed after the Column inside the same Surface, so it is drawn over the content.
            DebugOverlay(settings.showDebugInfo, 50)
        }
    }

    // Composed outside the Surface, so the dialog appears whenever the chip or the soft-key action
    // sets the flag.
    if (showSortDialog.value) {
        // Inside this if-block the action is built when the dialog opens and reused while it stays
        // open, then invoked from SortDialog's dismiss lambda.
        val dismiss = remember(showSortDialog) { BrowseStateReset(showSortDialog as MutableState<Any?>, 4) }
        SortDialog(sortOption, reverseSort, onSortChange, onReverseSortChange) { dismiss() }
    }
}

/**
 * The text is fully controlled by query: a keystroke goes out through onQueryChange and appears
 * only after the caller passes the new query back.
 */
@Composable
private fun SearchField(query: String, onQueryChange: (String) -> Unit, focusRequester: FocusRequester) {
    TextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .focusRequester(focusRequester)
            .testTag("browse_search"),
        placeholder = { Text(stringResource(R.string.search_hint)) },
        leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
        trailingIcon = {
            // A typed query can be cleared; an empty one offers voice search where available.
            if (query.isNotEmpty()) {
                // Sends an empty string instead of clearing locally, keeping the caller the only
                // owner of the query.
                IconButton(onClick = { onQueryChange("") }) {
                    Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.clear_search))
                }
            } else {
                // Whatever VoiceSearchButton returns goes to onQueryChange, the same path as typed
                // text.
                VoiceSearchButton(onResult = onQueryChange)
            }
        },
        singleLine = true,
        shape = RoundedCornerShape(28.dp),
        colors = TextFieldDefaults.colors(
            focusedIndicatorColor = androidx.compose.ui.graphics.Color.Transparent,
            unfocusedIndicatorColor = androidx.compose.ui.graphics.Color.Transparent,
        ),
    )
}

/**
 * TV search bar: a focusable row showing the query (or the hint) until selected, then a text
 * field that takes focus and the keyboard; finishing the edit returns focus to the row.
 */
@Composable
fun TvSearchBar(
    value: String,
    onValueChange: (String) -> Unit,
    onSearch: () -> Unit,
    modifier: Modifier,
    focusRequester: FocusRequester,
    colors: TextFieldColors,
    onFocusChange: (Boolean) -> Unit,
) {
    // editing decides which of the two widgets is composed; restoreFocusAfterEdit is set when an
    // edit finishes and is handed to the effect along with editing.
    val editing = remember { mutableStateOf(false) }
    val restoreFocusAfterEdit = remember { mutableStateOf(false) }
    val fieldFocus = remember { FocusRequester() }
    val keyboard = LocalSoftwareKeyboardController.current
    // Window focus is a key of the effect below, so it reruns when the window gains or loses
    // focus, not only when editing flips.
    val windowFocused = LocalWindowInfo.current.isWindowFocused
    // Passes the requester of the widget now shown, fieldFocus while editing and the caller's
    // focusRequester otherwise; the helper's result is run with this coroutine scope.
    LaunchedEffect(editing.value, windowFocused) {
        BrowseScreenTvSearchBarEffect(
            windowFocused, if (editing.value) fieldFocus else focusRequester, keyboard, editing, restoreFocusAfterEdit,
        )(this)
    }
    val shape = RoundedCornerShape(28.dp)
    // Only one widget exists at a time, so each requester is attached only while its widget is
    // composed.
    if (editing.value) {
        TextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier.focusRequester(fieldFocus).onFocusChanged { onFocusChange(it.isFocused) },
            placeholder = { Text(stringResource(R.string.search_hint)) },
            leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
            singleLine = true,
            shape = shape,
            colors = colors,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = {
                onSearch()
                keyboard?.hide()
                editing.value = false
                restoreFocusAfterEdit.value = true
            }),
        )
    } else {
        // Read-only state: the caller's requester, focus callback and focus ring sit on this
        // surface, and a click or key select switches to edit mode.
        Surface(
            shape = shape,
            color = MaterialTheme.colorScheme.surfaceVariant,
            modifier = modifier
                .focusRequester(focusRequester)
                .onFocusChanged { onFocusChange(it.isFocused) }
                .tvFocusRing(shape)
                .clickable { editing.value = true },
        ) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Filled.Search, contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
                Spacer(Modifier.size(16.dp))
                // An empty query shows the hint in the dimmer onSurfaceVariant colour; a long
                // query is cut to one line with an ellipsis.
                Text(
                    if (value.isEmpty()) stringResource(R.string.search_hint) else value,
                    color = if (value.isEmpty()) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.onSurface,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}

/** Sort chip, sync button and the overflow menu. */
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
private fun SortBar(
    option: SortOption,
    requester: FocusRequester,
    busy: Boolean,
    onSync: () -> Unit,
    chipState: MutableState<Boolean>,
    reverse: Boolean,
    menuState: MutableState<Boolean>,
    onForceSync: () -> Unit,
    onClearAll: () -> Unit,
    onCategory: (String?) -> Unit,
) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The resolved label fills the sort_prefix format string, so the chip reads as the prefix
        // followed by the option's words.
        val label = sortLabel(option)
        // Clicking only sets the shared flag; BrowseScreen composes the dialog when it sees it.
        AssistChip(
            onClick = { chipState.value = true },
            label = { Text(stringResource(R.string.sort_prefix, label)) },
            modifier = Modifier.focusRequester(requester).tvFocusRing(),
            leadingIcon = {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(Icons.Filled.Sort, stringResource(R.string.sort_by), Modifier.size(18.dp))
                    // A second arrow appears only while reverse order is on, showing direction
                    // without changing the chip text.
                    if (reverse) Icon(Icons.Filled.ArrowDownward, null, Modifier.size(16.dp))
                }
            },
        )
        Spacer(Modifier.weight(1f))
        // Disabled while busy so no second sync can be started from here, and the icon is swapped
        // for a loading indicator.
        IconButton(onClick = onSync, modifier = Modifier.tvFocusRing(CircleShape), enabled = !busy) {
            if (busy) {
                LoadingIndicator(Modifier.size(24.dp))
            } else {
                Icon(Icons.Filled.Refresh, stringResource(R.string.action_sync))
            }
        }
        // The Box anchors the DropdownMenu to the overflow button's position.
        Box {
            IconButton(onClick = { menuState.value = true }, modifier = Modifier.tvFocusRing(CircleShape)) {
                Icon(Icons.Filled.MoreVert, stringResource(R.string.more_options))
            }
            // Open state lives in menuState, which the soft-key effect can also set; tapping
            // outside clears it.
            DropdownMenu(
                expanded = menuState.value,
                onDismissRequest = { menuState.value = false },
                containerColor = MaterialTheme.colorScheme.background,
            ) {
                // Each item closes the menu before running its action, so the menu is gone even
                // when the action moves to another screen.
                DropdownMenuItem(
                    text = { Text(stringResource(R.string.action_force_sync)) },
                    onClick = { menuState.value = false; onForceSync() },
                    leadingIcon = { Icon(Icons.Filled.Sync, null) },
                )
                DropdownMenuItem(
                    text = { Text(stringResource(R.string.action_clear_all)) },
                    onClick = { menuState.value = false; onClearAll() },
                    leadingIcon = { Icon(Icons.Filled.DeleteSweep, null) },
                )
                DropdownMenuItem(
                    text = { Text(stringResource(R.string.action_categories)) },
                    onClick = { menuState.value = false; onCategory(null) },
                    leadingIcon = { Icon(Icons.Filled.Category, null) },
                )
            }
        }
    }
}

/** Error banner: message, details toggle when there are details, dismiss; "• key: value" lines. */
@Composable
private fun ErrorBanner(message: String, details: List<Pair<String, String>>, onDismiss: () -> Unit) {
    // Remembered without keys, so an expanded state stays while the banner is composed, even if
    // the message changes.
    val showDetails = remember { mutableStateOf(false) }
    Surface(
        color = MaterialTheme.colorScheme.errorContainer,
        shape = RoundedCornerShape(12.dp),
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
    ) {
        Column(Modifier.fillMaxWidth().padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Filled.Error, null, tint = MaterialTheme.colorScheme.error)
                Spacer(Modifier.width(8.dp))
                Text(message, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.weight(1f))
                // The toggle appears only when there are details to show.
                if (details.isNotEmpty()) {
                    TextButton(onClick = { showDetails.value = !showDetails.value }, content = detailsToggleLabel(showDetails))
                }
                IconButton(onClick = onDismiss) {
                    Icon(Icons.Filled.Close, stringResource(R.string.dismiss))
                }
            }
            // details is checked again because showDetails can still be true from an earlier error
            // once the toggle is gone.
            if (showDetails.value && details.isNotEmpty()) {
                Spacer(Modifier.height(8.dp))
                for (pair in details) {
                    // Each pair is rejoined with ": ", so a detail with an empty value prints as
                    // "• key: ".
                    Text("\u2022 " + pair.first + ": " + pair.second, style = MaterialTheme.typography.labelSmall)
                    Spacer(Modifier.height(4.dp))
                }
            }
        }
    }
}

/** The words a sort option shows, in Browse's sort chip and Favorites' chips. */
@Composable
internal fun sortLabel(option: SortOption): String = when (option) {
    // The when is an expression over the enum, so a new SortOption fails to compile until it gets
    // a label here.
    SortOption.NAME -> stringResource(R.string.sort_name)
    SortOption.LAST_UPDATED -> stringResource(R.string.sort_updated)
    SortOption.SIZE -> stringResource(R.string.sort_size)
    SortOption.ADDED -> stringResource(R.string.sort_added)
}

/** Empty state, or the apps as a list (list-layout setting) or a grid with columns by width. */
@Composable
private fun BrowseResults(
    items: LazyPagingItems<FDroidApp>,
    query: String,
    useListLayout: Boolean,
    onAppClick: (FDroidApp) -> Unit,
    showReproducible: Boolean,
) {
    // Only the refresh state counts: while the first page loads with zero items, an empty list or
    // grid is composed instead of the empty state, so the message does not flash before results
    // arrive.
    val loading = items.loadState.refresh is LoadState.Loading
    // Zero items after a finished or failed refresh shows the empty state, and the early return
    // also skips the install dialog below.
    if (items.itemCount == 0 && !loading) {
        BrowseEmptyState(query)
        return
    }
    val padding = PaddingValues(16.dp)
    // A long press on a card opens the "install from" picker with the app's versions.
    val scope = rememberCoroutineScope()
    // dao, selected and candidates are shared by every item's long-press action, so the picker
    // shows one app at a time.
    val dao = koinInject<AppDao_Impl>()
    val selected = remember { mutableStateOf<FDroidApp?>(null) }
    val candidates = remember { mutableStateOf<List<AppVariant>>(emptyList()) }
    if (useListLayout) {
        LazyColumn(
            Modifier.fillMaxSize().testTag("browse_list"),
            contentPadding = padding,
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Package names are the keys, so each must appear once in the paged data; keyed items
            // keep their state when the list shifts.
            items(items.itemCount, key = items.itemKey { it.packageName }) { index ->
                val app = items[index] ?: return@items
                // A null item is a slot not loaded yet and draws nothing. The click action is
                // rebuilt only when the app or onAppClick changes, not on every recomposition.
                val onClick = remember(onAppClick, app) { AppClickAction(onAppClick as (Any?) -> Any?, app, 1) }
                // Keyed on the app alone because scope, selected, dao and candidates are created
                // once and never replaced.
                val onLongClick = remember(app) { InstallFromPickerAction(app, scope, selected, dao, candidates, 0) }
                // The browse list never shows the favorite heart.
                AppListRow(app, { onClick() }, { onLongClick() }, false)
            }
        }
    } else {
        // Column count follows the current screen width, so a rotation or resize recomputes it.
        val columns = browseColumns(LocalConfiguration.current.screenWidthDp)
        LazyVerticalGrid(
            GridCells.Fixed(columns),
            Modifier.fillMaxSize().testTag("browse_grid"),
            contentPadding = padding,
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            items(items.itemCount, key = items.itemKey { it.packageName }) { index ->
                val app = items[index] ?: return@items
                val onClick = remember(onAppClick, app) { AppClickAction(onAppClick as (Any?) -> Any?, app, 1) }
                val onLongClick = remember(app) { InstallFromPickerAction(app, scope, selected, dao, candidates, 0) }
                // index == 0 marks only the first card of the data, whatever the scroll position.
                AdaptiveAppCard(app, index == 0, { onClick() }, { onLongClick() })
            }
        }
    }
    // The dialog exists only while an app is selected, and the installer is injected only then.
    selected.value?.let { app ->
        val installer = koinInject<Installer>()
        val tasks by installer.tasks.collectAsState()
        // stage is this package's entry in the installer's task map; an entry that is neither
        // Finished nor Cancelled counts as working and is passed on as isWorking.
        val stage = tasks[app.packageName]
        InstallFromDialog(
            app, candidates.value, stage != null && stage !is TaskStage.Finished && stage !is TaskStage.Cancelled,
            onDismiss = { selected.value = null; candidates.value = emptyList() },
            onInstall = { target -> installer.scope.launch { installer.installFromShelf(target) } },
            onUninstall = { installer.uninstall(app.packageName) },
            showReproducible = showReproducible,
        )
    }
}

/** Up to 20 versions of [app] from every repository that has it; uninstall when it is installed. */
@Composable
fun InstallFromDialog(
    app: FDroidApp,
    variants: List<AppVariant>,
    isWorking: Boolean,
    onDismiss: () -> Unit,
    onInstall: (AppVariant) -> Unit,
    onUninstall: () -> Unit,
    showReproducible: Boolean = false,
) {
    val context = LocalContext.current
    // Keyed on isWorking, so the package is looked up again when a task starts or ends and the
    // Uninstall button appears after an install completes; getPackageInfo throws for an unknown
    // package, which runCatching turns into false.
    val installed = remember(app.packageName, isWorking) {
        runCatching { context.packageManager.getPackageInfo(app.packageName, 0) }.isSuccess
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.install_from, app.name)) },
        text = {
            val shown = variants.take(20)
            LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The key joins repository URL and hash, so one build offered by two repositories
                // still gets two keys; each pair must be unique among the first 20.
                items(shown.size, key = { "${shown[it].repositoryUrl}|${shown[it].sha256}" }) { index ->
                    InstallVariantItem(shown, index, isWorking, onInstall, showReproducible)
                }
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.close)) } },
        dismissButton = if (installed) {
            { TextButton(onClick = onUninstall, enabled = !isWorking) { Text(stringResource(R.string.uninstall)) } }
        } else null,
    )
}

@Composable
private fun BrowseEmptyState(query: String) {
    Column(
        Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            Icons.Filled.SearchOff, null, Modifier.size(64.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f),
        )
        Spacer(Modifier.height(16.dp))
        Text(
            stringResource(R.string.no_apps_found),
            style = MaterialTheme.typography.titleLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // The hint to try another search appears only when a query is typed, since an empty
        // catalog has nothing to refine.
        if (query.isNotEmpty()) {
            Text(
                stringResource(R.string.try_different_search),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
            )
        }
    }
}

/** List row: icon, name/version/summary, category. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AppListRow(app: FDroidApp, onClick: () -> Unit, onLongClick: () -> Unit, isFavorite: Boolean) {
    // One shape is shared by the surface and the focus ring, so the ring follows the rounded
    // corners.
    val shape = RoundedCornerShape(12.dp)
    Surface(
        shape = shape,
        color = MaterialTheme.colorScheme.surfaceContainer,
        modifier = Modifier.fillMaxWidth().tvFocusRing(shape).combinedClickable(onClick = onClick, onLongClick = onLongClick),
    ) {
        Row(
            Modifier.padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AppIcon(app.name, app.iconUrl, 48.dp)
            Column(Modifier.weight(1f)) {
                AppTexts(app.name, null, app.version, app.summary)
            }
            // Browse passes false here, so the heart shows only for callers that pass true.
            if (isFavorite) {
                Icon(Icons.Filled.Favorite, null, Modifier.size(16.dp), tint = MaterialTheme.colorScheme.error)
            }
            Text(app.category, style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.primary)
        }
    }
}

/** Apps of one category, chosen by chips; "All" shows every app. */
@Composable
fun CategoriesScreen(isSyncing: Boolean, onSelect: (FDroidApp) -> Unit, progress: Float, selected: String) {
    // Reads the DAO directly instead of the paged source: all apps are collected into memory and
    // filtered here.
    val dao = koinInject<AppDao_Impl>()
    val settingsRepository = koinInject<SettingsRepository>()
    val settings by settingsRepository.settingsFlow.collectAsState(AppSettings())
    // remember(dao) keeps one flow per DAO, so recomposition does not restart collection; both
    // lists start empty.
    val categories by remember(dao) { dao.distinctCategories() }.collectAsState(emptyList())
    val apps by remember(dao) { dao.observeAllApps() }.collectAsState(emptyList())
    // rememberSaveable keyed on selected survives recreation and resets when the caller passes a
    // different category.
    val selection = rememberSaveable(selected) { mutableStateOf(selected) }
    // "All" is matched as a literal string; any other selection keeps apps whose category equals
    // it exactly, so a name with no apps gives an empty grid.
    val shown = remember(apps, selection.value) {
        if (selection.value == "All") apps else apps.filter { it.category == selection.value }
    }
    CompositionLocalProvider(LocalShowAppIcons provides settings.showAppIcons) {
        Column(Modifier.fillMaxSize()) {
            if (isSyncing) {
                LinearProgressIndicator(progress = { progress }, modifier = Modifier.fillMaxWidth())
            }
            LazyRow(
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                item {
                    FilterChip(
                        selected = selection.value == "All",
                        onClick = { BrowseStateReset(selection as MutableState<Any?>, 1)() },
                        label = { Text("All") },
                    )
                }
                items(categories) { category ->
                    FilterChip(
                        selected = selection.value == category,
                        onClick = { selection.value = category },
                        label = { Text(category) },
                    )
                }
            }
            LazyVerticalGrid(
                GridCells.Fixed(browseColumns(LocalConfiguration.current.screenWidthDp)),
                Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Cards are keyed by package name, and the first-card flag compares by identity
                // with the first filtered app, so it moves with the filter.
                items(shown, key = { it.packageName }) { app ->
                    AdaptiveAppCard(app, app === shown.firstOrNull(), { onSelect(app) })
                }
            }
        }
    }
}
