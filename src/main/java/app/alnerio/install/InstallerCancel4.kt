/*
 * Holds three small helpers: one starts two pointer-handling coroutines on a scope, one deletes a
 * package-keyed preference entry, and one clears three Compose states.
 */
package app.alnerio.install

import androidx.compose.runtime.MutableState
import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.datastore.preferences.core.MutablePreferences
import app.alnerio.data.model.FDroidApp
import coil.network.RealNetworkObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal fun CoroutineScope.getDragHandles(
    pointerScope: PointerInputScope,
    dragObserver: TextDragObserver,
): Job {
    // UNDISPATCHED runs each body at once on the caller's thread until its first suspension, so
    // cursorHandleStart starts before the second launch.
    launch(start = CoroutineStart.UNDISPATCHED) {
        pointerScope.cursorHandleStart(dragObserver)
    }
    // Only the job running cursorHandleEnd is returned.
    return launch(start = CoroutineStart.UNDISPATCHED) {
        pointerScope.cursorHandleEnd(dragObserver)
    }
}

internal suspend fun MutablePreferences.removeCachedPackage(packageName: String) {
    // The key comes from keyFor(packageName), so each package has its own entry.
    remove(RealNetworkObserver.keyFor(packageName))
}

internal fun resetInstallState(
    showVerify: MutableState<Boolean>,
    permissions: MutableState<List<ApkPermission>>,
    installReady: MutableState<PreparedInstall?>,
) {
    showVerify.value = false
    permissions.value = emptyList()
    installReady.value = null
}
