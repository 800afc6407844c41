package app.alnerio.viewmodel

import app.alnerio.data.repository.PreferredRepo

/**
 * Bundles the inputs of one update calculation; allPrefs may hold a null key.
 */
data class UpdateCalcData(
    val allApps: List<Any>,
    val installedDetails: ArrayList<Any>,
    val allPrefs: Map<String?, Any?>,
    val preferredRepo: PreferredRepo,
    val ignoreUnstable: Boolean
)
