package app.alnerio.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One app as the Plexus service lists it, with its de-Googled and microG scores. */
@Serializable
data class PlexusApp(
    @SerialName("package") val packageName: String = "",
    val scores: PlexusScores? = null,
)
