package app.alnerio.ui.routes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.alnerio.data.model.FDroidApp
import app.alnerio.install.Installer
import app.alnerio.install.TaskStage
import app.alnerio.ui.screens.UpdatesScreenContent
import app.alnerio.viewmodel.UpdatesViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/** What the updates screen's buttons do. */
class UpdatesRouteActions(
    val vm: UpdatesViewModel,
    val installer: Installer,
    val scope: CoroutineScope,
    val installerTasks: State<Map<String, TaskStage>>,
    private val openDetails: (String) -> Unit,
) {
    fun onOpenDetails(pkg: String) = openDetails(pkg)

    fun onUpdate(app: FDroidApp) {
        scope.launch { installer.install(app) }
    }

    fun updateAll() = vm.updateAll()

    fun cancelAll() = vm.cancelAll()
}

@Composable
fun UpdatesRoute(vm: UpdatesViewModel?, installer: Installer?, onAppClick: (String) -> Unit) {
    val model = vm ?: koinViewModel()
    val engine = installer ?: koinInject()
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val tasks = engine.tasks.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    val actions = remember(model, engine, scope, onAppClick) { UpdatesRouteActions(model, engine, scope, tasks, onAppClick) }
    // Progress of the listed apps' running installs, 0 to 1.
    val listed = uiState.updates.mapNotNull { tasks.value[it.packageName] }
    val progress = if (listed.isEmpty()) 0f else listed.map {
        when (it) {
            is TaskStage.Downloading -> it.progress
            is TaskStage.Installing -> it.progress
            is TaskStage.Verifying, is TaskStage.NeedsConfirmation, is TaskStage.Finished, TaskStage.Cancelled -> 1f
            TaskStage.Queued -> 0f
        }
    }.average().toFloat()
    UpdatesScreenContent(uiState, actions, tasks.value, uiState.isLoading, progress)
}
