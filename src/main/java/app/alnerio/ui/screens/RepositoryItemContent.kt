/*
 * Builds the card for one repository in a lazy list. It resolves the repository's config by its
 * slash-trimmed URL and builds the card's callbacks. Then it hands everything to RepoConfigCard.
 * Config edits and sync go to the view model, while deleting only sets shared state for a
 * confirmation dialog elsewhere.
 */
package app.alnerio.ui.screens

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import app.alnerio.data.local.RepoConfig
import app.alnerio.data.model.RepositoryInfo
import app.alnerio.ui.components.snackbar.SnackbarManager
import app.alnerio.viewmodel.SettingsViewModel

import io.github.talrenix.settings.core.resources.StringResourceProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Renders one repository card in the settings LazyColumn.
 */
@Composable
fun LazyItemScope.RepositoryItemContent(
    items: List<RepositoryInfo>,
    index: Int,
    stringProvider: StringResourceProvider,
    scope: CoroutineScope,
    vm: SettingsViewModel,
    snackbarManager: SnackbarManager,
    context: Context,
    repoConfigs: State<Map<String, RepoConfig>>,
    repoToDelete: MutableState<RepositoryInfo?>,
    showDeleteConfirm: MutableState<Boolean>,
) {
    val repo = items[index]
    val base = repo.url.trimEnd('/')
    // When no saved config exists for this base, a default is built from the repository's own
    // enabled flag, so the card can render before any config is stored.
    val config =
        repoConfigs.value[base]
            ?: RepoConfig(
                baseUrl = base,
                enabled = repo.enabled,
            )
    val onConfigChange: (RepoConfig) -> Unit = { updated ->
        scope.launch { vm.updateRepoConfig(updated) }
    }
    val onForceSync: () -> Unit = { vm.forceSync(repo) }
    // Keying remember on these inputs keeps the same callback object across recompositions and
    // rebuilds it only when one of them changes.
    val onUpdateSetting =
        remember(scope, vm, base, snackbarManager) {
            RepositoryActionCallback(scope, vm, base, snackbarManager)
        }
    val onForgetMirror =
        remember(base, snackbarManager, context, repo) {
            RepositoryActionCallback(base, snackbarManager, context, repo)
        }
    // Nothing is deleted here: the repository is staged and a confirmation flag is raised, and the
    // actual removal is left to whoever observes these two states.
    val onDelete: () -> Unit = {
        repoToDelete.value = repo
        showDeleteConfirm.value = true
    }
    RepoConfigCard(
        repo,
        config,
        stringProvider,
        onConfigChange,
        onForceSync,
        onUpdateSetting,
        onForgetMirror,
        onDelete,
    )
} // End of content
