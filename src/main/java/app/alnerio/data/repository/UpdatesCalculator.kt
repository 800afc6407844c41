/*
 * Works out which installed apps have an update from the catalog, sorting them into pending
 * updates, updates the user chose to ignore, and everything else. Catalog apps that are not
 * installed are dropped. Variants for the remaining packages are loaded in one batch off the main
 * thread. Per-package preferences then pick the compatible variant, and its version code is taken
 * as the latest. Finally each app is compared with its installed version code and placed in one of
 * the lists.
 */
package app.alnerio.data.repository

import app.alnerio.data.local.AppDao_Impl
import app.alnerio.data.local.AppVariant
import app.alnerio.data.model.FDroidApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object UpdatesCalculator {

    suspend fun compute(
        apps: List<FDroidApp>,
        installed: ArrayList<InstalledAppsRepository.InstalledDetailed>,
        appDao: AppDao_Impl,
        prefsByPkg: Map<String, AppUpdatePreference>,
        preferredRepo: PreferredRepo,
        showUnstableDefault: Boolean,
    ): UpdatesSnapshot {
        val installedByPkg = installed.associateBy { it.packageName }
        val considered = apps.filter { it.packageName in installedByPkg }
        val pkgs = considered.map { it.packageName }

        // ── Batch-load variants ────────────────────────────────────────────
        val allVariants = withContext(Dispatchers.IO) {
            appDao.getVariantsForPackagesOnce(pkgs)
        }
        val variantsByPkg = allVariants.groupBy { it.packageName }

        // ── Pick compatible variant + latest version ───────────────────────
        val compatibleByPkg  = LinkedHashMap<String, AppVariant>()
        val latestVersionByPkg = HashMap<String, Long>()
        for (app in considered) {
            val pkg  = app.packageName
            val prefs = prefsByPkg[pkg] ?: AppUpdatePreference()
            val vars  = variantsByPkg[pkg].orEmpty()
            // A null per-app setting falls back to the global default before it is passed to the
            // selector.
            val effectiveUnstable = prefs.ignoreUnstable ?: showUnstableDefault
            val compat = VariantSelector.pickCompatible(
                vars, preferredRepo, prefs.preferredRepoUrl, prefs.lockToRepo, effectiveUnstable,
            )
            if (compat != null) compatibleByPkg[pkg] = compat
            // Without a compatible variant the latest version is 0, which cannot exceed a
            // non-negative installed code, so the app ends up in the third list.
            latestVersionByPkg[pkg] = compat?.versionCode ?: 0L
        }

        val updates               = mutableListOf<FDroidApp>()
        val ignored               = mutableListOf<FDroidApp>()
        val ignoredVersionUpToDate = mutableListOf<FDroidApp>()
        for (app in considered) {
            val installedVc = installedByPkg[app.packageName]?.versionCode ?: 0L
            val latestVc    = latestVersionByPkg[app.packageName] ?: 0L
            val prefs       = prefsByPkg[app.packageName] ?: AppUpdatePreference()
            val ignoredVersion = compatibleByPkg[app.packageName]?.versionCode ?: 0L
            when {
                latestVc > installedVc && ignoredVersion == latestVc -> {
                    // For example, with installed 10 and latest 12, an ignoreVersionCode of 12
                    // marks the app as ignored, while 11 lets the update through. A code of 0
                    // means no version is ignored.
                    if (prefs.ignoreUpdates || (prefs.ignoreVersionCode != 0L && latestVc <= prefs.ignoreVersionCode)) ignored            += app
                    else                                                                                updates            += app
                }
                else -> ignoredVersionUpToDate += app
            }
        }
        // Only the updates and ignored lists are sorted, newest lastUpdated first; the third list
        // keeps catalog order.
        return UpdatesSnapshot(
            updates               = updates.sortedByDescending { it.lastUpdated },
            ignored               = ignored.sortedByDescending { it.lastUpdated },
            ignoredVersionUpToDate = ignoredVersionUpToDate,
            compatibleByPkg       = compatibleByPkg,
        )
    }
}
