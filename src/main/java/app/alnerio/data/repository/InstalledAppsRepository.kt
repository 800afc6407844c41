/*
 * Reads installed-package data from the PackageManager. One call lists every package with its long
 * version code on the IO dispatcher. The other looks up a single app's version name and stores it
 * in a Compose state.
 */
package app.alnerio.data.repository

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.core.content.pm.PackageInfoCompat
import app.alnerio.data.model.FDroidApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InstalledAppsRepository(val context: Context) {

    data class InstalledDetailed(val packageName: String, val versionCode: Long)

    suspend fun getInstalledDetailed(): ArrayList<InstalledDetailed> = withContext(Dispatchers.IO) {
        /**
         * Flags 0 asks for no optional fields, since only packageName and the version code are
         * read.
         */
        val packages = context.packageManager.getInstalledPackages(0)
        packages.mapTo(ArrayList(packages.size)) {
            InstalledDetailed(it.packageName, PackageInfoCompat.getLongVersionCode(it))
        }
    }
}

internal suspend fun readVersionName(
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
