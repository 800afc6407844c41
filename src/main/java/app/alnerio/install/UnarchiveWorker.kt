/*
 * Reinstalls a requested package by picking one compatible variant and handing it to the injected
 * Installer. It reads the package name from its input data, takes one snapshot of the settings,
 * and combines the per-app update preferences with the global defaults. The variants stored in the
 * database for that package go to VariantSelector, and the result decides the work outcome.
 * Success is reported only when the installer returns true; a missing name, no compatible variant,
 * an install that returns false or a thrown exception all end as failure.
 */
package app.alnerio.install

import android.content.Context
import android.content.pm.PackageInstaller
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.alnerio.data.local.AppDatabase
import app.alnerio.data.repository.AppUpdatePreferencesMap
import app.alnerio.data.repository.PreferredRepo
import app.alnerio.data.repository.SettingsRepository
import app.alnerio.data.repository.VariantSelector
import app.alnerio.helper.DebugLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Handles an unarchive request by installing a compatible variant of the requested package.
 */
class UnarchiveWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params), KoinComponent {

    private val db: AppDatabase by inject()
    private val settings: SettingsRepository by inject()
    private val installer: Installer by inject()

    /**
     * All database, settings and install calls run on the IO dispatcher.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val packageName = inputData.getString(PackageInstaller.EXTRA_UNARCHIVE_PACKAGE_NAME)
        if (packageName.isNullOrBlank()) {
            DebugLog.log("UnarchiveWorker", "Missing package name in request")
            return@withContext Result.failure()
        }

        try {
            // first() takes only the current settings value, so changes made after this point do
            // not affect this run.
            val settingsSnapshot = settings.settingsFlow.first()
            val appUpdatePrefs = AppUpdatePreferencesMap.fromJson(
                settingsSnapshot.appUpdatePrefsJson,
            )
            val derivedPrefs = appUpdatePrefs[packageName]

            val variants = db.appDao().variantsFor(packageName)
            val preferred = PreferredRepo.fromIndex(settingsSnapshot.preferredRepo)
            val preferredRepoUrl = derivedPrefs.preferredRepoUrl
            val lockToRepo = derivedPrefs.lockToRepo
            // A per-app value overrides the global one only when it is non-null; for example,
            // per-app null with global true gives true.
            val ignoreUnstable = derivedPrefs.ignoreUnstable ?: settingsSnapshot.ignoreUnstable

            // The selector receives the preferred repo, the lock flag and the stability filter;
            // null means no variant met them.
            val chosen = VariantSelector.pickCompatible(
                variants = variants,
                preferred = preferred,
                preferredRepoUrl = preferredRepoUrl,
                lockToRepo = lockToRepo,
                ignoreUnstable = ignoreUnstable,
            )

            if (chosen == null) {
                DebugLog.log("UnarchiveWorker", "No compatible variant found for $packageName")
                return@withContext Result.failure()
            }

            DebugLog.log(
                "UnarchiveWorker",
                "Installing ${chosen.packageName} ${chosen.versionName} to unarchive",
            )
            // The Boolean from install maps directly to the work result, with no retry.
            val ok = installer.install(chosen)
            if (ok) Result.success() else Result.failure()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            DebugLog.log("UnarchiveWorker", "Unarchive failed for $packageName: ${e.message}")
            Result.failure()
        }
    }
}
