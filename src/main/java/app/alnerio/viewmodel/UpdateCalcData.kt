package app.alnerio.viewmodel

import app.alnerio.data.model.FDroidApp
import app.alnerio.data.repository.AppUpdatePreference
import app.alnerio.data.repository.InstalledAppsRepository
import app.alnerio.data.repository.PreferredRepo

/**
 * Bundles the inputs of one update calculation.
 */
data class UpdateCalcData(
    val allApps: List<FDroidApp>,
    val installedDetails: ArrayList<InstalledAppsRepository.InstalledDetailed>,
    val allPrefs: Map<String, AppUpdatePreference>,
    val preferredRepo: PreferredRepo,
    val ignoreUnstable: Boolean
)
