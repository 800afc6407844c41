/*
 * Room row for one app as the browse, search and detail queries read it.
 */
package app.alnerio.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * packageName is the only key, so one package keeps a single row whatever repository it came from.
 * APPS_FILTERED compares antiFeatures to the text '[]'.
 */
@Entity(tableName = "apps")
data class FDroidApp(
    @PrimaryKey val packageName: String,
    val name: String,
    val summary: String,
    val description: String,
    val iconUrl: String,
    val version: String,
    val versionCode: Int,
    val size: Long,
    val apkUrl: String,
    val license: String,
    val category: String,
    val author: String,
    val website: String,
    val sourceCode: String,
    val added: Long,
    val lastUpdated: Long,
    val screenshots: List<String> = emptyList(),
    val antiFeatures: List<String> = emptyList(),
    val downloads: Long = 0L,
    val isInstalled: Boolean = false,
    val repository: String,
    val repositoryUrl: String,
    val sha256: String = "",
    val whatsNew: String = "",
    val isCompatible: Boolean = true,
) {
    companion object
}
