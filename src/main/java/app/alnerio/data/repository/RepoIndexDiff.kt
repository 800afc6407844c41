package app.alnerio.data.repository

import java.io.File

/**
 * Links a payload file to its repo base URL, name, timestamp and fingerprint.
 */
data class RepoIndexDiff(
    val baseUrl: String,
    val repoName: String,
    val timestamp: Long,
    val fingerprint: String,
    val payload: File
)
