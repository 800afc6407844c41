/*
 * Schedules and runs background updates through WorkManager. enqueueWork builds a one-time request
 * limited to a network type and passes the metered flag as input data. The worker reads that flag,
 * computes updates from the current settings, the first catalogue emission and the installed apps,
 * and installs the compatible candidate of each update one after another. Its dependencies are
 * resolved from Koin on first use.
 */
package app.alnerio.work

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.alnerio.data.local.AppDao_Impl
import app.alnerio.data.model.SortOption
import app.alnerio.data.repository.AppRepository
import app.alnerio.data.repository.AppUpdatePreferencesMap
import app.alnerio.data.repository.InstalledAppsRepository
import app.alnerio.data.repository.PreferredRepo
import app.alnerio.data.repository.SettingsRepository
import app.alnerio.data.repository.UpdatesCalculator
import app.alnerio.install.Installer
import kotlinx.coroutines.flow.first
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Input-data key shared by enqueueWork and doWork; a missing value reads as false.
 */
private const val KEY_METERED_OVERRIDE = "metered_override"

/**
 * Enqueues one auto-update run under [uniqueName] that waits for [network]; a run still waiting is
 * replaced, one already running is kept. With [meteredOverride] only the apps allowed to update over
 * metered networks are updated.
 */
fun enqueueWork(wm: WorkManager, uniqueName: String, network: NetworkType, meteredOverride: Boolean) {
    // get() blocks the calling thread until WorkManager returns the work infos.
    val running = wm.getWorkInfosForUniqueWork(uniqueName).get().any { it.state == WorkInfo.State.RUNNING }
    val request = OneTimeWorkRequestBuilder<AutoUpdateWorker>()
        .setConstraints(Constraints.Builder().setRequiredNetworkType(network).build())
        .setInputData(workDataOf(KEY_METERED_OVERRIDE to meteredOverride))
        .build()
    // If a run under this name is RUNNING, KEEP drops the new request; if it is only enqueued,
    // REPLACE cancels it and queues this one with the new network type and flag.
    wm.enqueueUniqueWork(uniqueName, if (running) ExistingWorkPolicy.KEEP else ExistingWorkPolicy.REPLACE, request)
}

/** Installs every available update through the installer. */
class AutoUpdateWorker(
    context: Context,
    parameters: WorkerParameters,
) : CoroutineWorker(context, parameters), KoinComponent {

    /**
     * Resolved lazily from Koin, when doWork first reads each one.
     */
    private val settings: SettingsRepository by inject()
    private val repo: AppRepository by inject()
    private val installedRepo: InstalledAppsRepository by inject()
    private val appDao: AppDao_Impl by inject()
    private val installer: Installer by inject()

    override suspend fun doWork(): Result {
        val meteredOverride = inputData.getBoolean(KEY_METERED_OVERRIDE, false)
        // first() takes the settings once, so changes during the run are not seen.
        val s = settings.settingsFlow.first()
        val prefs = AppUpdatePreferencesMap.fromJson(s.appUpdatePrefsJson).prefs
        val snapshot = UpdatesCalculator.compute(
            apps = repo.appsFlow(SortOption.LAST_UPDATED, reverseSort = false, showIncompatible = false).first(),
            installed = installedRepo.getInstalledDetailed(),
            appDao = appDao,
            prefsByPkg = prefs,
            preferredRepo = PreferredRepo.fromIndex(s.preferredRepo),
            showUnstableDefault = s.ignoreUnstable,
        )
        for (app in snapshot.updates) {
            // With the override on, only apps whose preference explicitly sets updateOverMetered
            // are installed; an app with no preference is skipped.
            if (meteredOverride && prefs[app.packageName]?.updateOverMetered != true) continue
            // Updates with no compatible candidate are skipped.
            val variant = snapshot.compatibleByPkg[app.packageName] ?: continue
            // A failed install is recorded by the installer; the next sync enqueues another run.
            installer.install(variant)
        }
        // Reports success whatever the installs did, so WorkManager does not retry this run.
        return Result.success()
    }
}
