package app.alnerio.data.remote

import kotlinx.serialization.Serializable

/**
 * Index metadata.
 *
 * version   – version number of the index.
 * timestamp – time this entry was created.
 * index     – name, SHA-256 and size of the index file.
 * diffs     – diff files available for this index.
 */
@Serializable
data class IndexEntry(
    val version: Long = 0L,
    val timestamp: Long = 0L,
    val index: IndexEntryFile = IndexEntryFile(),
    val diffs: Map<String, IndexEntryFile> = emptyMap(),
)
