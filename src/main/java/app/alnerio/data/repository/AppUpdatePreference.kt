package app.alnerio.data.repository

import kotlinx.serialization.Serializable

/**
 * Per-app updater preferences. Every field has a default, and only
 * values that differ from their default are serialized.
 */
@Serializable
data class AppUpdatePreference(
    val ignoreUpdates: Boolean = false,
    val ignoreVersionCode: Long = 0,
    val preferredRepoUrl: String? = null,
    val lockToRepo: Boolean = true,
    val ignoreUnstable: Boolean? = null,
    val updateOverMetered: Boolean = false,
)
