package app.alnerio.work

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.alnerio.data.repository.AppUpdatePreferencesMap
import app.alnerio.data.repository.RepositorySyncManager
import app.alnerio.data.repository.SettingsRepository
import app.alnerio.install.Installer
import app.alnerio.notify.UpdatesNotifier
import kotlinx.coroutines.flow.first
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Background job that syncs repositories, refreshes update notifications, schedules auto-update
 * work from the current settings, then resumes pending installs; its dependencies come from Koin
 * on first use.
 */
class SyncWorker(
    context: Context,
    parameters: WorkerParameters,
) : CoroutineWorker(context, parameters), KoinComponent {

    private val syncManager: RepositorySyncManager by inject()
    private val settings: SettingsRepository by inject()
    private val installer: Installer by inject()
    private val updatesNotifier: UpdatesNotifier by inject()

    override suspend fun doWork(): Result {
        // Any exception from these steps makes WorkManager retry the run later under its backoff
        // policy.
        return try {
            syncManager.syncAll(false)
            updatesNotifier.refresh()

            // Reads only the first settings snapshot, so changes made during this run are not
            // seen.
            val current = settings.settingsFlow.first()
            // When auto-update is off, neither auto-update worker is enqueued or cancelled here.
            if (current.autoUpdate) {
                val prefs = AppUpdatePreferencesMap.fromJson(current.appUpdatePrefsJson)
                // True if any app allows updates over metered networks; an empty map gives false.
                val hasMeteredOverride = prefs.prefs.values.any { it.updateOverMetered }

                val workManager = WorkManager.getInstance(applicationContext)
                // With Wi-Fi only on, the main auto-update work waits for an unmetered network.
                val globalConstraint = if (current.wifiOnly) NetworkType.UNMETERED else NetworkType.CONNECTED
                enqueueWork(workManager, "auto_update_worker", globalConstraint, false)

                // Apps allowed to update over metered networks get their own worker when Wi-Fi only is on.
                if (current.wifiOnly && hasMeteredOverride) {
                    enqueueWork(workManager, "auto_update_metered_overrides", NetworkType.CONNECTED, true)
                } else {
                    // Drops the override worker once Wi-Fi only is off or no app opts in.
                    workManager.cancelUniqueWork("auto_update_metered_overrides")
                }
            }

            // Runs on every successful pass, whether or not auto-update is on.
            installer.resumePending()
            Result.success()
        } catch (e: Exception) {
            Log.e("SyncWorker", "Sync failed", e)
            Result.retry()
        }
    }
}
