/*
 * Counts the available updates and shows or clears the updates notification to match. Each refresh
 * takes one snapshot of the settings, the app list and the installed apps, then hands them to
 * UpdatesCalculator together with the per-package preferences and the preferred repository.
 * Cancellation is rethrown; other exceptions are only logged, so a failed refresh leaves the
 * notification as it was.
 */
package app.alnerio.notify

import android.content.Context

import androidx.core.app.NotificationManagerCompat

import app.alnerio.data.local.AppDao_Impl
import app.alnerio.data.model.SortOption
import app.alnerio.data.repository.AppRepository
import app.alnerio.data.repository.AppUpdatePreferencesMap
import app.alnerio.data.repository.InstalledAppsRepository
import app.alnerio.data.repository.PreferredRepo
import app.alnerio.data.repository.SettingsRepository
import app.alnerio.data.repository.UpdatesCalculator
import app.alnerio.helper.DebugLog

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first

class UpdatesNotifier(
    val context: Context,
    val repo: AppRepository,
    val installedRepo: InstalledAppsRepository,
    val appDao: AppDao_Impl,
    val settings: SettingsRepository
) {
    /**
     * Computes the number of updates available and posts/clears the corresponding notification.
     */
    suspend fun refresh() {
        try {
            val s = settings.settingsFlow.first()
            // Incompatible apps are left out, so they never add to the count.
            val allApps = repo.appsFlow(SortOption.LAST_UPDATED, reverseSort = false, showIncompatible = false).first()
            val installed = installedRepo.getInstalledDetailed()
            // The per-package update preferences are stored in the settings as JSON and parsed
            // again on every refresh.
            val prefs = AppUpdatePreferencesMap.fromJson(s.appUpdatePrefsJson).prefs
            val preferredRepo = PreferredRepo.fromIndex(s.preferredRepo)

            val snapshot = UpdatesCalculator.compute(
                apps = allApps,
                installed = installed,
                appDao = appDao,
                prefsByPkg = prefs,
                preferredRepo = preferredRepo,
                showUnstableDefault = s.ignoreUnstable
            )
            val count = snapshot.updates.size
            // A count of zero removes any notification left over from an earlier refresh, so a
            // stale number does not stay on screen.
            if (count > 0) {
                NotificationHelper.notifyUpdatesAvailable(context, count)
            } else {
                try {
                    // Any failure to cancel is ignored, so it neither reaches the outer handler
                    // nor gets logged.
                    NotificationManagerCompat.from(context).cancel(NotificationHelper.UPDATES_NOTIFICATION_ID)
                } catch (_: Throwable) {
                }
            }
        } catch (ce: CancellationException) {
            // Propagate cancellation so parent coroutine scopes behave correctly
            throw ce
        } catch (e: Exception) {
            DebugLog.log("UpdatesNotifier", "Failed to refresh updates notification: ${e.message}")
        }
    }
}
