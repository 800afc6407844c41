/*
 * Stores each repository's connection settings under its base URL. get returns null when there is
 * none, and upsert replaces the whole row.
 */
package app.alnerio.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RepoConfigDao {
    @Query("SELECT * FROM repo_config WHERE baseUrl = ?")
    suspend fun get(baseUrl: String): RepoConfig?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(config: RepoConfig)
}
