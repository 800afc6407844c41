package app.alnerio.data.remote

/**
 * IzzyOnDroid download statistics.
 *
 * @param monthlyRolling rolling monthly download count, or null when unavailable.
 * @param yearlyRolling rolling yearly download count, or null when unavailable.
 * @param fetchedAtMs time in milliseconds at which the stats were fetched.
 */
data class IzzyDownloadStats(
    val monthlyRolling: Long?,
    val yearlyRolling: Long?,
    val fetchedAtMs: Long,
)
