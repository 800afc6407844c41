/*
 * Runs one resolved APK install from download to cleanup, reporting each stage through
 * installer.emitStage. Settings are read once at the start. The download runs while holding one of
 * the installer's download permits. The primary mode, plus a distinct fallback if one is set, is
 * then tried while holding the installer's commit mutex, so only one commit using that mutex runs
 * at a time. Afterwards the result is emitted as Cancelled or Finished, and the cancel flag is
 * cleared.
 */
package app.alnerio.install

import app.alnerio.helper.DebugLog
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

internal class InstallResolvedAction(
    private val installer: Installer,
    private val apk: Installer.ResolvedApk,
) {
    internal suspend operator fun invoke(): Boolean {
        val pkg = apk.packageName
        val commitMutex = installer.commitMutex
        val settings = installer.settings
        val prefs = settings.settingsFlow.first()
        val primary = prefs.installerMode
        // Stored fallback is 1-based; 0 or less means no fallback.
        val fallback = prefs.fallbackInstallerMode.takeIf { it > 0 }?.minus(1) ?: -1
        val debug = prefs.showDebugInfo
        // Checked before downloading so that a file which was already cached is not deleted at the
        // end.
        val wasCached = installer.cacheFileFor(apk).exists()
        if (debug) {
            val fb = if (fallback >= 0) ", fallback=$fallback" else ""
            DebugLog.log("Installer", "Starting $pkg via primary mode=$primary$fb")
        }

        installer.emitStage(pkg, TaskStage.Downloading(0f))
        // The release sits in finally, so a prepare that throws still frees its permit.
        installer.downloadPermits.acquire()
        val downloaded = try {
            installer.prepare(apk, debug)
        } finally {
            installer.downloadPermits.release()
        }
        if (downloaded == null) return false

        val modesToTry = buildList {
            add(primary)
            // A fallback equal to the primary is dropped so the same mode is not tried twice.
            if (fallback >= 0 && fallback != primary) add(fallback)
        }

        // This is only a snapshot of the lock; true means another commit held the mutex when this
        // install reached the queue.
        val queued = commitMutex.isLocked
        if (queued) installer.emitStage(pkg, TaskStage.Queued)
        val attempt = commitMutex.withLock {
            if (queued) installer.emitStage(apk.packageName, TaskStage.Installing(0f))
            installer.attemptModes(
                modesToTry = modesToTry,
                file = downloaded,
                expectedPackage = apk.packageName,
                expectedSha256 = apk.sha256,
            )
        }

        // Cancellation takes precedence over the attempt's result.
        if (installer.isCancelled(pkg)) {
            installer.emitStage(pkg, TaskStage.Cancelled)
        } else {
            installer.emitStage(pkg, TaskStage.Finished(attempt.success))
        }
        if (debug) {
            val status = if (attempt.success) "succeeded" else "failed"
            DebugLog.log("Installer", "Install $status for $pkg (cancelled=false)")
        }

        // Settings are read again, so a keepCache change made during the install still applies.
        val keepCache = settings.settingsFlow.first().keepCache
        if (!keepCache && !wasCached) {
            // The delete runs on the installer's scope and is not awaited.
            installer.scope.launch { downloaded.delete() }
        }

        installer.clearCancel(pkg)
        return attempt.success
    }
}
