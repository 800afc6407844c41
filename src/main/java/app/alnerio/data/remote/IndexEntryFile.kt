package app.alnerio.data.remote

import kotlinx.serialization.Serializable

/**
 * File description nested inside [IndexEntry].
 *
 * name    – the file name
 * sha256  – SHA-256 digest of the file content
 * size    – size of the file
 */
@Serializable
data class IndexEntryFile(
    val name: String = "",
    val sha256: String = "",
    val size: Long = 0L,
)
