/*
 * Reads the settings once, turns the stored sync-interval index into hours, and either cancels the
 * named periodic SyncWorker job or schedules it to run only with a network connection.
 */
package app.alnerio

import android.app.Application
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.alnerio.data.repository.SettingsRepository
import app.alnerio.work.SyncWorker
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import org.koin.core.Koin

private const val SYNC_WORK_NAME = "sync_worker"

// Hours for each entry of setting_sync_interval_options; "Never" is 0.
private val SYNC_INTERVAL_HOURS = listOf(0, 6, 12, 24, 168)

/** Schedules the background sync at the sync-interval setting; "Never" cancels it. */
suspend fun startupTask(app: Application, koin: Koin) {
    val index = koin.get<SettingsRepository>().settingsFlow.first().syncInterval
    // An index with no entry falls back to 0 and so cancels the job. For example, index 3 gives a
    // run every 24 hours.
    val hours = SYNC_INTERVAL_HOURS.getOrElse(index) { 0 }
    val workManager = WorkManager.getInstance(app)
    if (hours <= 0) {
        workManager.cancelUniqueWork(SYNC_WORK_NAME)
        return
    }
    val request = PeriodicWorkRequestBuilder<SyncWorker>(hours.toLong(), TimeUnit.HOURS)
        .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
        .build()
    // UPDATE keeps one job under this name and swaps in the new request, so a restart does not add
    // a second schedule.
    workManager.enqueueUniquePeriodicWork(SYNC_WORK_NAME, ExistingPeriodicWorkPolicy.UPDATE, request)
}
