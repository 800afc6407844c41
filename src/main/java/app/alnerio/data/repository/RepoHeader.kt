package app.alnerio.data.repository

import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so an unknown repo gets an empty header.
 */
@Serializable
data class RepoHeader(
    val etag: String? = null,
    val lastModified: String? = null
)
