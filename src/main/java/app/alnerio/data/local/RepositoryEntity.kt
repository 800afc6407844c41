/*
 * Room row for one repository, keyed by URL. webBaseUrl may be null, and lastWipedAt defaults to
 * 0.
 */
package app.alnerio.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "repositories")
data class RepositoryEntity(
    @PrimaryKey val url: String,
    val name: String,
    val description: String = "",
    val webBaseUrl: String? = null,
    val lastWipedAt: Long = 0L,
)
