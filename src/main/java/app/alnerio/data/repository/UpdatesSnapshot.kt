package app.alnerio.data.repository

import app.alnerio.data.local.AppVariant
import app.alnerio.data.model.FDroidApp

/** One result of [UpdatesCalculator.compute] over the installed catalogue apps. */
data class UpdatesSnapshot(
    val updates: List<FDroidApp>,
    val ignored: List<FDroidApp>,
    val ignoredVersionUpToDate: List<FDroidApp>,
    val compatibleByPkg: Map<String, AppVariant>,
)
