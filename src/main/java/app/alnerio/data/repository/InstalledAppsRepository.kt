package app.alnerio.data.repository

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InstalledAppsRepository(val context: Context) {

    data class InstalledDetailed(val packageName: String, val versionCode: Long)

    suspend fun getInstalledDetailed(): ArrayList<InstalledDetailed> = withContext(Dispatchers.IO) {
        val packages = context.packageManager.getInstalledPackages(0)
        packages.mapTo(ArrayList(packages.size)) {
            InstalledDetailed(it.packageName, PackageInfoCompat.getLongVersionCode(it))
        }
    }
}
