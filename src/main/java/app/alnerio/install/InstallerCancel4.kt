package app.alnerio.install

import androidx.compose.runtime.MutableState
import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.datastore.preferences.core.MutablePreferences
import app.alnerio.data.model.FDroidApp
import app.alnerio.data.repository.InstalledAppsRepository
import coil.network.RealNetworkObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private suspend fun Installer.deleteCachedFiles(packageName: String) {
    // A missing or unreadable directory gives null, so nothing is deleted.
    val files = baseCacheDir.listFiles() ?: return
    // The trailing dash stops "com.app" from matching files of "com.appx".
    val prefix = "$packageName-"
    files.forEach { file ->
        if (!file.name.startsWith(prefix)) return@forEach
        runCatching { file.delete() }
    }
}

internal fun CoroutineScope.getDragHandles(
    pointerScope: PointerInputScope,
    dragObserver: TextDragObserver,
): Job {
    // Both handlers start undispatched, running in the caller until their first suspension; only
    // the end-handle job is returned.
    launch(start = CoroutineStart.UNDISPATCHED) {
        pointerScope.cursorHandleStart(dragObserver)
    }
    return launch(start = CoroutineStart.UNDISPATCHED) {
        pointerScope.cursorHandleEnd(dragObserver)
    }
}

internal suspend fun MutablePreferences.removeCachedPackage(packageName: String) {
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

private suspend fun readVersionName(
    state: MutableState<String?>,
    repository: InstalledAppsRepository,
    app: FDroidApp,
) {
    val versionName: String? =
        try {
            // Any exception, such as the package not being installed, yields null.
            repository.context.packageManager.getPackageInfo(app.packageName, 0).versionName
        } catch (e: Exception) {
            null
        }
    state.value = versionName
}
