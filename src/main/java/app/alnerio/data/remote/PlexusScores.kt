package app.alnerio.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wrapper for the two Plexus score families, `native` and `micro_g`.
 *
 * Either field can be null when it is absent from the response.
 */
@Serializable
data class PlexusScores(
    @SerialName("native") val native: PlexusScore? = null,
    val micro_g: PlexusScore? = null,
)
