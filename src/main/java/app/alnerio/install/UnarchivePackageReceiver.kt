/*
 * Receives the system's unarchive request for a package and turns it into background work instead
 * of installing inside the broadcast callback. It reads the package name, unarchive id and
 * all-users flag from the intent, drops requests without a usable name, and enqueues a one-time
 * UnarchiveWorker with those values as its input data.
 */
package app.alnerio.install

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.alnerio.helper.DebugLog

class UnarchivePackageReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Intents with any other action return immediately.
        if (intent.action != Intent.ACTION_UNARCHIVE_PACKAGE) return
        val packageName = intent.getStringExtra(PackageInstaller.EXTRA_UNARCHIVE_PACKAGE_NAME)
        // Null, empty or whitespace-only names are logged and dropped, so no work is enqueued for
        // them.
        if (packageName.isNullOrBlank()) {
            DebugLog.log("UnarchivePackageReceiver", "Missing package name, ignoring unarchive request")
            return
        }
        // A missing id becomes -1 and a missing all-users flag becomes false.
        val unarchiveId = intent.getIntExtra(PackageInstaller.EXTRA_UNARCHIVE_ID, -1)
        val allUsers = intent.getBooleanExtra(PackageInstaller.EXTRA_UNARCHIVE_ALL_USERS, false)
        DebugLog.log(
            "UnarchivePackageReceiver",
            "Unarchive requested for $packageName (id=$unarchiveId, allUsers=$allUsers)",
        )

        // WorkManager is looked up with the application context, not the receiver's own context.
        val appContext = context.applicationContext
        // The request asks to run expedited, but if the expedited quota is used up it runs as
        // ordinary work instead of being rejected. Input keys reuse the PackageInstaller extra
        // names, which is the key UnarchiveWorker reads the package name back with.
        val request = OneTimeWorkRequestBuilder<UnarchiveWorker>()
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .setInputData(
                workDataOf(
                    PackageInstaller.EXTRA_UNARCHIVE_PACKAGE_NAME to packageName,
                    PackageInstaller.EXTRA_UNARCHIVE_ID to unarchiveId,
                    PackageInstaller.EXTRA_UNARCHIVE_ALL_USERS to allUsers,
                ),
            )
            .build()
        WorkManager.getInstance(appContext).enqueue(request)
    }
}
