/*
 * Repository settings: a list of repository cards, a dialog to add a repository, a dialog for
 * per-repository advanced settings and a delete confirmation. RepositorySettingsScreen collects
 * the repository list and configs from SettingsViewModel, runs the view model's suspend calls in a
 * composition coroutine scope, and shows each dialog from a MutableState. A non-null addUrl opens
 * the add dialog, and the delete dialog needs both repoToDelete and showDeleteConfirm. A pending
 * argument opens the add dialog already filled in. The advanced dialog edits a local copy of
 * RepoConfig and returns it only on save, and the add dialog enables Save only for a URL that has
 * a host and is https, or is http with the insecure switch on.
 */
package app.alnerio.ui.screens

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Storage
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.alnerio.R
import app.alnerio.data.local.RepoConfig
import app.alnerio.data.model.RepositoryInfo
import app.alnerio.ui.components.snackbar.SnackbarManager
import app.alnerio.viewmodel.SettingsViewModel
import io.github.talrenix.settings.core.resources.StringResourceProvider
import java.net.URI
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

/**
 * Top-level composable label slots. Each one reads its string resource only when invoked inside
 * composition, so the text follows the current locale.
 */
internal val rotateMirrorsLabel: @Composable () -> Unit = { Text(stringResource(R.string.rotate_mirrors)) }
internal val includeOnionLabel: @Composable () -> Unit = { Text(stringResource(R.string.use_onion)) }
internal val mirrorStrategyLabel: @Composable () -> Unit = { Text(stringResource(R.string.mirror_strategy)) }
internal val trustModeLabel: @Composable () -> Unit = { Text(stringResource(R.string.trust_mode)) }
internal val pinsLabel: @Composable () -> Unit = { Text(stringResource(R.string.pins_label)) }
internal val pinsPlaceholder: @Composable () -> Unit = { Text(stringResource(R.string.pins_placeholder)) }
internal val caPemLabel: @Composable () -> Unit = { Text(stringResource(R.string.custom_ca_pem)) }

/** Toggles the repository's enabled flag; a failure is reported in the snackbar. */
suspend fun updateSettingJob(vm: SettingsViewModel, baseUrl: String, snackbar: SnackbarManager) {
    // Only the stored URL loses its trailing slashes, so baseUrl must be passed without one: a
    // stored url ending in "/" matches the same text without it. An unknown repository returns
    // silently.
    val repo = vm.repositories.value.firstOrNull { it.url.trimEnd('/') == baseUrl } ?: return
    // Sends the negation of the current flag. A failure without a message shows the exception's
    // simple class name instead.
    runCatching { vm.setRepositoryEnabled(baseUrl, !repo.enabled) }
        .onFailure { snackbar.show(it.message ?: it.javaClass.simpleName) }
}

/**
 * The repository name is the icon's description, and the tint is primary only for an enabled
 * repository.
 */
@Composable
fun RepositoryIcon(repo: RepositoryInfo) {
    Icon(
        Icons.Default.Storage,
        contentDescription = repo.name,
        tint = if (repo.enabled) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

/**
 * Each item closes the menu before running its action, so the menu is gone even if the action
 * opens something else.
 */
@Composable
fun SettingsMenuItems(
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onCopy: () -> Unit,
    menuExpanded: MutableState<Boolean>,
    dialogState: MutableState<Boolean>,
) {
    // Edit also sets dialogState to true before calling onEdit.
    DropdownMenuItem(text = { Text(stringResource(R.string.edit)) }, onClick = { menuExpanded.value = false; dialogState.value = true; onEdit() })
    DropdownMenuItem(text = { Text(stringResource(R.string.delete_repository)) }, onClick = { menuExpanded.value = false; onDelete() })
    DropdownMenuItem(text = { Text(stringResource(R.string.copy_url)) }, onClick = { menuExpanded.value = false; onCopy() })
}

/** One repository: its row with mirror and trust controls, then sync and forget-mirror buttons. */
@Composable
fun RepoConfigCard(
    repo: RepositoryInfo,
    config: RepoConfig,
    provider: StringResourceProvider,
    onConfigChange: (RepoConfig) -> Unit,
    onForceSync: () -> Unit,
    onUpdateSetting: () -> Unit,
    onForgetMirror: () -> Unit,
    onDelete: () -> Unit,
) {
    // Needed for the clipboard service in the copy action.
    val context = LocalContext.current
    val vm = koinInject<SettingsViewModel>()
    val menuExpanded = remember { mutableStateOf(false) }
    val dialogState = remember { mutableStateOf(false) }
    // Reset to the new config whenever the config parameter changes.
    val configState = remember(config) { mutableStateOf(config) }
    val strategyExpanded = remember { mutableStateOf(false) }
    val trustExpanded = remember { mutableStateOf(false) }
    // The two requesters are handed to RepositoryItem together with their menu-expanded flags.
    val strategyFocus = remember { FocusRequester() }
    val trustFocus = remember { FocusRequester() }
    // Keyed on the base URL, so switching repositories drops the old fingerprint and shows null
    // until the new lookup finishes.
    val fingerprint = remember(config.baseUrl) { mutableStateOf<String?>(null) }
    // Runs again on each base URL change; until it stores a value the dialog shows the
    // fingerprint_unavailable text.
    LaunchedEffect(config.baseUrl) { fingerprint.value = vm.fingerprintOf(config.baseUrl) }
    Card(Modifier.fillMaxWidth()) {
        // onMenuEdit does nothing here, since the dialog opens from dialogState. The copy action
        // puts the repository URL on the clipboard, labelled with its name.
        RepositoryItem(
            repo, provider, config, onConfigChange, onUpdateSetting, menuExpanded,
            onMenuEdit = {},
            onMenuDelete = onDelete,
            onMenuCopy = {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText(repo.name, repo.url))
            },
            dialogState, onConfigChange, configState, strategyExpanded, strategyFocus, trustExpanded, trustFocus,
        )
        // The sync and forget-mirror buttons appear only for an enabled repository.
        if (repo.enabled) {
            Row(
                Modifier.fillMaxWidth().padding(start = 14.dp, end = 14.dp, bottom = 14.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Button(onClick = onForceSync, modifier = Modifier.weight(1f)) { Text(stringResource(R.string.sync_repository)) }
                OutlinedButton(onClick = onForgetMirror, modifier = Modifier.weight(1f)) { Text(stringResource(R.string.forget_mirror)) }
            }
        }
    }
    // The dialog gets the config parameter, not configState. Save passes the edited config to
    // onConfigChange and then closes the dialog.
    if (dialogState.value) {
        AdvancedRepoDialog(
            config,
            repo.name,
            fingerprint.value ?: stringResource(R.string.fingerprint_unavailable),
            onSave = { onConfigChange(it); dialogState.value = false },
            onDismiss = { dialogState.value = false },
        )
    }
}

/** Basic auth, custom mirrors, the signer fingerprint and the download base of one repository. */
@Composable
fun AdvancedRepoDialog(
    config: RepoConfig,
    title: String,
    fingerprint: String,
    onSave: (RepoConfig) -> Unit,
    onDismiss: () -> Unit,
) {
    // A working copy that is reset when config changes. Cancel drops it, so nothing reaches the
    // caller before Save.
    val edited = remember(config) { mutableStateOf(config) }
    // Not keyed on config, so a half-typed mirror stays while the dialog is open.
    val mirrorInput = remember { mutableStateOf("") }
    // Lets RepoConfigFieldEdit write its edited copy back into the working state.
    val setEdited: (RepoConfig) -> Unit = { edited.value = it }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                item { Text(stringResource(R.string.basic_auth), style = MaterialTheme.typography.labelLarge) }
                item {
                    // Each keystroke replaces the working copy with one that has the new user
                    // name.
                    OutlinedTextField(
                        value = edited.value.basicAuthUser,
                        onValueChange = { edited.value = edited.value.copy(basicAuthUser = it) },
                        label = { Text(stringResource(R.string.username_label)) },
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
                item {
                    // Kind 0 updates only basicAuthPassword, on a copy of the working config read
                    // at this composition.
                    OutlinedTextField(
                        value = edited.value.basicAuthPassword,
                        onValueChange = RepoConfigFieldEdit(setEdited, edited.value, 0),
                        label = { Text(stringResource(R.string.password_label)) },
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
                item { Text(stringResource(R.string.custom_mirrors), style = MaterialTheme.typography.labelLarge) }
                // Items have no key. Removal uses List.minus, which drops only the first matching
                // entry, so a duplicated mirror needs one tap per copy.
                items(edited.value.customMirrors) { mirror ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(mirror, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodySmall)
                        IconButton(onClick = { edited.value = edited.value.copy(customMirrors = edited.value.customMirrors - mirror) }) {
                            Icon(Icons.Default.Close, contentDescription = stringResource(R.string.remove_mirror))
                        }
                    }
                }
                item {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Raw mirror text, kept apart from the config until Add is pressed.
                        OutlinedTextField(
                            value = mirrorInput.value,
                            onValueChange = { mirrorInput.value = it },
                            label = { Text(stringResource(R.string.mirror_label)) },
                            placeholder = { Text(stringResource(R.string.mirror_placeholder)) },
                            singleLine = true,
                            modifier = Modifier.weight(1f),
                        )
                        // Enabled only for non-blank input. The text is trimmed before it is
                        // appended, duplicates are not checked, and the field is cleared
                        // afterwards.
                        TextButton(
                            enabled = mirrorInput.value.isNotBlank(),
                            onClick = {
                                edited.value = edited.value.copy(customMirrors = edited.value.customMirrors + mirrorInput.value.trim())
                                mirrorInput.value = ""
                            },
                        ) { Text(stringResource(R.string.add_mirror)) }
                    }
                }
                item { Text(stringResource(R.string.signer_fingerprint), style = MaterialTheme.typography.labelLarge) }
                // The fingerprint is read-only here, and Save does not change it.
                item { Text(fingerprint, style = MaterialTheme.typography.bodySmall) }
                item {
                    // Kind 1 updates only downloadBase.
                    OutlinedTextField(
                        value = edited.value.downloadBase,
                        onValueChange = RepoConfigFieldEdit(setEdited, edited.value, 1),
                        label = { Text(stringResource(R.string.download_base)) },
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
        },
        confirmButton = { TextButton(onClick = { onSave(edited.value) }) { Text(stringResource(R.string.save)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) } },
    )
}

/** URL and fingerprint of a new repository; an http:// URL needs the insecure switch. */
@Composable
private fun AddRepositoryDialog(
    initialUrl: String,
    onDismiss: () -> Unit,
    onSave: (String, String, String) -> Unit,
) {
    // Everything from the first '?' on is dropped: "R?fingerprint=F&x=1" leaves "R" as the URL,
    // and text without '?' stays whole.
    val url = remember { mutableStateOf(initialUrl.substringBefore('?')) }
    val fingerprint = remember {
        // Takes the value of the first fingerprint= parameter. For "R?fingerprint=F&x=1" that is
        // "F". Without '?', substringAfter returns "" and split gives [""], so the result is "".
        mutableStateOf(initialUrl.substringAfter('?', "").split('&').firstOrNull { it.startsWith("fingerprint=") }?.substringAfter('=').orEmpty())
    }
    val insecure = remember { mutableStateOf(false) }
    // Checks use the trimmed text, while the field itself keeps what was typed.
    val address = url.value.trim()
    val isHttp = address.startsWith("http://", ignoreCase = true)
    val valid = runCatching { URI(address).host }.getOrNull() != null &&
        (address.startsWith("https://", ignoreCase = true) || (isHttp && insecure.value))
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.add_repository)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(
                    value = url.value,
                    onValueChange = { url.value = it },
                    label = { Text(stringResource(R.string.repository_url)) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                OutlinedTextField(
                    value = fingerprint.value,
                    onValueChange = { fingerprint.value = it },
                    label = { Text(stringResource(R.string.repository_fingerprint)) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                // The warning and the switch appear only for http addresses, so for https the
                // switch value does not affect validity.
                if (isHttp) {
                    Text(stringResource(R.string.insecure_http_warning), color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall)
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(stringResource(R.string.allow_insecure_http), modifier = Modifier.weight(1f))
                        // Switching sets the insecure flag, which is read again in valid on the
                        // next recomposition.
                        Switch(checked = insecure.value, onCheckedChange = { insecure.value = it })
                    }
                }
            }
        },
        confirmButton = {
            TextButton(
                enabled = valid,
                onClick = RepositorySaveAction(insecure, url, url, fingerprint.value, onSave, valid, isHttp),
            ) { Text(stringResource(R.string.save)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) } },
    )
}

/**
 * The screen that owns the repository list, the add flow and the delete flow; every view model
 * call runs in scope.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RepositorySettingsScreen(
    vm: SettingsViewModel,
    onBack: () -> Unit,
    pendingRepoArg: String?,
    onArgConsumed: () -> Unit,
) {
    // repositories is unwrapped by delegation; configs stays a State and is passed down to the
    // items.
    val repositories by vm.repositories.collectAsState()
    val configs = vm.repoConfigs.collectAsState()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val snackbarManager = koinInject<SnackbarManager>()
    val provider = rememberStringResourceProvider()
    // The delete dialog shows only when repoToDelete is set and showDeleteConfirm is true.
    val repoToDelete = remember { mutableStateOf<RepositoryInfo?>(null) }
    val showDeleteConfirm = remember { mutableStateOf(false) }
    val addUrl = remember { mutableStateOf<String?>(null) }

    // Runs again only when the argument changes. A non-null value opens the add dialog with that
    // text, then onArgConsumed is called.
    LaunchedEffect(pendingRepoArg) {
        if (pendingRepoArg != null) {
            addUrl.value = pendingRepoArg
            onArgConsumed()
        }
    }
    // Refreshes once for each view model instance, not on every recomposition.
    LaunchedEffect(vm) { vm.refreshRepositories() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.repositories)) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.action_close))
                    }
                },
            )
        },
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Items are keyed by URL, and LazyColumn throws on duplicate keys, so two repositories
            // must not share a URL. Each item reads the list by index.
            items(repositories.size, key = { repositories[it].url }) { index ->
                RepositoryItemContent(
                    repositories, index, provider, scope, vm, snackbarManager, context, configs, repoToDelete, showDeleteConfirm,
                )
            }
            // A fixed key keeps the actions row distinct from the URL keys of the repository
            // items.
            item(key = "repo_actions") {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // The empty string opens the add dialog with blank fields, because any
                    // non-null value shows it.
                    Button(onClick = { addUrl.value = "" }, modifier = Modifier.weight(1f)) { Text(stringResource(R.string.add_repository)) }
                    OutlinedButton(
                        onClick = { scope.launch { runCatching { vm.forceSync() } } },
                        modifier = Modifier.weight(1f),
                    ) { Text(stringResource(R.string.sync_all)) }
                }
            }
        }
    }

    // Save closes the dialog first and then launches addRepository, so the dialog does not wait
    // for the result.
    addUrl.value?.let { initial ->
        AddRepositoryDialog(
            initialUrl = initial,
            onDismiss = { addUrl.value = null },
            onSave = { url, fingerprint, mode ->
                addUrl.value = null
                scope.launch { vm.addRepository(url, fingerprint, mode) }
            },
        )
    }

    // A local copy lets the confirm action clear repoToDelete and still pass the same repository
    // to deleteRepository.
    val target = repoToDelete.value
    // Dismiss and cancel clear only showDeleteConfirm; repoToDelete keeps its value until a
    // confirm or a new selection.
    if (showDeleteConfirm.value && target != null) {
        // Confirm hides the dialog and clears the target before launching the delete, so a second
        // tap cannot start it again.
        AlertDialog(
            onDismissRequest = { showDeleteConfirm.value = false },
            title = { Text(stringResource(R.string.delete_repository)) },
            text = { Text(stringResource(R.string.delete_repository_confirm, target.name)) },
            confirmButton = {
                TextButton(onClick = {
                    showDeleteConfirm.value = false
                    repoToDelete.value = null
                    scope.launch { vm.deleteRepository(target) }
                }) { Text(stringResource(R.string.delete)) }
            },
            dismissButton = { TextButton(onClick = { showDeleteConfirm.value = false }) { Text(stringResource(android.R.string.cancel)) } },
        )
    }
}
