/*
 * Room access to repository rows keyed by URL, including the time each was last wiped.
 */
package app.alnerio.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RepositoryDao {
    @Query("SELECT * FROM repositories WHERE url = ?")
    suspend fun get(url: String): RepositoryEntity?

    @Query("SELECT * FROM repositories")
    suspend fun getAll(): List<RepositoryEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: RepositoryEntity)

    /**
     * Changes nothing when no row has this URL, and never inserts one.
     */
    @Query("UPDATE repositories SET lastWipedAt = :timeMs WHERE url = :baseUrl")
    suspend fun markWiped(baseUrl: String, timeMs: Long)
}
