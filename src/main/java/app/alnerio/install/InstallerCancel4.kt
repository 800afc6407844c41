package app.alnerio.install

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.datastore.preferences.core.MutablePreferences
import app.alnerio.data.model.FDroidApp
import app.alnerio.data.repository.InstalledAppsRepository
import coil.network.RealNetworkObserver
import io.github.talrenix.settings.core.SettingField
import io.github.talrenix.settings.core.SettingsRepository
import io.github.talrenix.settings.core.backup.ExportResult
import java.io.BufferedWriter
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

private suspend fun exportJson(context: Context, uri: Uri, result: ExportResult.Success) {
    // When no stream opens, nothing is written.
    context.contentResolver.openOutputStream(uri)?.use { stream ->
        BufferedWriter(stream.writer()).use { it.write(result.json) }
    }
}

// Writes only the fields the transform changed and verifies each written value reads back.
private suspend fun <T> SettingsRepository<T>.writeSettings(
    prefs: MutablePreferences,
    transform: T.() -> T,
) {
    val current = buildModel(prefs)
    // Snapshots are taken before transform runs, so the comparison sees the values as they were
    // read.
    val previousValues =
        schema.fields.map { field -> SettingsRepository.snapshotValue(field.get(current)) }
    val next = current.transform()
    schema.fields.forEachIndexed { index, field ->
        val old = previousValues[index]
        val value = field.get(next)
        // Unchanged fields are not written.
        if (SettingsRepository.valuesEqual(old, value)) return@forEachIndexed
        @Suppress("UNCHECKED_CAST")
        val typedField = field as SettingField<Any?, Any?>
        typedField.write(prefs, value)
        val readBack = typedField.read(prefs)
        // A mismatched read-back passes only when the field is stored as an explicit null;
        // otherwise this throws.
        check(
            SettingsRepository.valuesEqual(readBack, value) || typedField.isExplicitNull(prefs)
        ) { "Write verification failed for ${field.name}" }
    }
}
