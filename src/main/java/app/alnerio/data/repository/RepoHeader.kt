package app.alnerio.data.repository

import kotlinx.serialization.Serializable

/**
 * All fields default to empty, so an unknown repo gets an empty header. timestamp is the applied
 * index's, fingerprint the signer's SHA-256 stored for the repository.
 */
@Serializable
data class RepoHeader(
    val etag: String? = null,
    val lastModified: String? = null,
    val timestamp: Long = 0L,
    val fingerprint: String? = null,
)
