package app.alnerio.data.remote

import kotlinx.serialization.Serializable

/**
 * A single Plexus score.
 *
 * `numerator` / `denominator` are the score and its scale; `denominator`
 * defaults to 4. `total_count` and `rating_type` are taken as delivered.
 */
@Serializable
data class PlexusScore(
    val numerator: Double = 0.0,
    val denominator: Int = 4,
    val total_count: Long = 0L,
    val rating_type: String? = null,
) {
    /**
     * [PlexusBadge] for this score. A non-positive [denominator] counts as
     * unrated; otherwise [numerator] decides:
     * 3.5+ Gold, 2.5+ Silver, 1.5+ Bronze, above 0 Broken, else Unrated.
     */
    val badge: PlexusBadge
        get() {
            // Checked first, so a zero denominator gives UNRATED even with a high numerator.
            if (denominator <= 0) return PlexusBadge.UNRATED
            // Thresholds compare the raw numerator, not numerator/denominator, and the first match
            // wins: 3.0 gives SILVER.
            return when {
                numerator >= 3.5 -> PlexusBadge.GOLD
                numerator >= 2.5 -> PlexusBadge.SILVER
                numerator >= 1.5 -> PlexusBadge.BRONZE
                numerator > 0.0 -> PlexusBadge.BROKEN
                else -> PlexusBadge.UNRATED
            }
        }
}
