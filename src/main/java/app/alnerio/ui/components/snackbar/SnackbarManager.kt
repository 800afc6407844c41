package app.alnerio.ui.components.snackbar

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

/** App-wide queue of snackbar messages; the activity's host shows them one after another. */
class SnackbarManager {
    private val messages = Channel<String>(Channel.UNLIMITED)
    val flow = messages.receiveAsFlow()

    fun show(message: String) {
        messages.trySend(message)
    }
}

@Composable
fun LauncherSnackbarHost(hostState: SnackbarHostState, manager: SnackbarManager) {
    LaunchedEffect(manager) {
        manager.flow.collect { hostState.showSnackbar(it) }
    }
    SnackbarHost(hostState)
}
