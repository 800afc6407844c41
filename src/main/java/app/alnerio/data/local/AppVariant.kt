/*
 * Room row for one downloadable build of a package in one repository.
 */
package app.alnerio.data.local

import androidx.room.Entity

/**
 * Builds of one package with different sha256 values coexist as separate rows.
 */
@Entity(tableName = "app_variants", primaryKeys = ["packageName", "repositoryUrl", "sha256"])
data class AppVariant(
    val packageName: String,
    val repositoryUrl: String,
    val repositoryName: String,
    val versionName: String,
    val versionCode: Long,
    val apkUrl: String,
    val sha256: String,
    val size: Long,
    val isCompatible: Boolean = true,
    val reproducible: Boolean = false,
    val releaseChannels: List<String> = emptyList(),
)
