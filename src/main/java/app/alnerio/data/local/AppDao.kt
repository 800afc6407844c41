/*
 * Room DAO over the apps and app_variants tables. It provides replacing inserts, deletes by
 * repository or by package, lookups, and paged listings. The eight paging queries share
 * APPS_FILTERED and differ only in their ORDER BY. Variants carry their own repository URL, so
 * removing a repository needs both deleteByRepositoryUrl and deleteVariantsByRepositoryUrl.
 */
package app.alnerio.data.local

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.alnerio.data.model.FDroidApp
import kotlinx.coroutines.flow.Flow

// Search text (empty matches all) in name, summary or package name, then the anti-feature and
// compatibility filters; the paging queries append their ORDER BY.
internal const val APPS_FILTERED = "SELECT * FROM apps WHERE (? = '' OR name LIKE '%' || ? || '%' OR summary LIKE '%' || ? || '%' OR packageName LIKE '%' || ? || '%') AND (? = 0 OR antiFeatures = '[]') AND (? = 1 OR isCompatible = 1)"

@Dao
interface AppDao {
    /**
     * packageName is the apps primary key, so an app with a package already stored replaces that
     * row, even when it comes from another repository.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(apps: List<FDroidApp>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateApp(app: FDroidApp)

    @Query("DELETE FROM apps")
    suspend fun clear()

    /**
     * Matches the URL exactly and removes no variants.
     */
    @Query("DELETE FROM apps WHERE repositoryUrl = ?")
    suspend fun deleteByRepositoryUrl(repositoryUrl: String)

    @Query("DELETE FROM apps WHERE packageName = ? AND repositoryUrl = ?")
    suspend fun deleteAppForPackage(packageName: String, repositoryUrl: String)

    /**
     * There is no empty-text shortcut here, but an empty query still matches every row with
     * non-null fields, since LIKE '%%' matches any text.
     */
    @Query("SELECT * FROM apps WHERE name LIKE '%' || ? || '%' OR summary LIKE '%' || ? || '%' OR packageName LIKE '%' || ? || '%'")
    suspend fun searchApps(query: String): List<FDroidApp>

    @Query("SELECT * FROM apps")
    fun observeAllApps(): Flow<List<FDroidApp>>

    /**
     * packageName is the key, so at most one row can match anyway.
     */
    @Query("SELECT * FROM apps WHERE packageName = ? LIMIT 1")
    suspend fun getAppByPackage(packageName: String): FDroidApp?

    @Query("SELECT DISTINCT category FROM apps ORDER BY category COLLATE NOCASE")
    fun distinctCategories(): Flow<List<String>>

    /**
     * With hideAntiFeatures true, only rows whose antiFeatures text is exactly '[]' remain. With
     * showIncompatible false, only rows with isCompatible = 1 remain.
     */
    @Query("$APPS_FILTERED ORDER BY name COLLATE NOCASE ASC")
    fun pagingByNameAsc(query: String, hideAntiFeatures: Boolean, showIncompatible: Boolean): PagingSource<Int, FDroidApp>
    @Query("$APPS_FILTERED ORDER BY name COLLATE NOCASE DESC")
    fun pagingByNameDesc(query: String, hideAntiFeatures: Boolean, showIncompatible: Boolean): PagingSource<Int, FDroidApp>
    /**
     * Rows with equal sizes come back in no set order. The same holds for equal dates below.
     */
    @Query("$APPS_FILTERED ORDER BY size ASC")
    fun pagingBySizeAsc(query: String, hideAntiFeatures: Boolean, showIncompatible: Boolean): PagingSource<Int, FDroidApp>
    @Query("$APPS_FILTERED ORDER BY size DESC")
    fun pagingBySizeDesc(query: String, hideAntiFeatures: Boolean, showIncompatible: Boolean): PagingSource<Int, FDroidApp>
    @Query("$APPS_FILTERED ORDER BY lastUpdated ASC")
    fun pagingByLastUpdatedAsc(query: String, hideAntiFeatures: Boolean, showIncompatible: Boolean): PagingSource<Int, FDroidApp>
    @Query("$APPS_FILTERED ORDER BY lastUpdated DESC")
    fun pagingByLastUpdatedDesc(query: String, hideAntiFeatures: Boolean, showIncompatible: Boolean): PagingSource<Int, FDroidApp>
    @Query("$APPS_FILTERED ORDER BY added ASC")
    fun pagingByAddedAsc(query: String, hideAntiFeatures: Boolean, showIncompatible: Boolean): PagingSource<Int, FDroidApp>
    @Query("$APPS_FILTERED ORDER BY added DESC")
    fun pagingByAddedDesc(query: String, hideAntiFeatures: Boolean, showIncompatible: Boolean): PagingSource<Int, FDroidApp>

    /**
     * The author must match exactly, not as a substring.
     */
    @Query("SELECT * FROM apps WHERE author = ? ORDER BY name COLLATE NOCASE")
    fun getAppsByAuthorPaged(authorName: String): PagingSource<Int, FDroidApp>

    /**
     * Rows are keyed by package, repository URL and sha256, so a build with a new hash is added
     * beside the old rows, not in their place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertVariants(variants: List<AppVariant>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertVariant(variant: AppVariant)

    @Query("SELECT * FROM app_variants WHERE packageName = ?")
    suspend fun variantsFor(packageName: String): List<AppVariant>

    @Query("SELECT * FROM app_variants WHERE packageName = ? AND repositoryUrl = ?")
    suspend fun getVariantsForPackage(packageName: String, repositoryUrl: String): List<AppVariant>

    /**
     * An empty list matches no rows.
     */
    @Query("SELECT * FROM app_variants WHERE packageName IN (:packageNames)")
    suspend fun getVariantsForPackagesOnce(packageNames: List<String>): List<AppVariant>

    @Query("DELETE FROM app_variants")
    suspend fun clearVariants()

    @Query("DELETE FROM app_variants WHERE packageName = ? AND repositoryUrl = ?")
    suspend fun deleteVariantsForPackage(packageName: String, repositoryUrl: String)

    /**
     * Removes at most one row, because all three key columns are given.
     */
    @Query("DELETE FROM app_variants WHERE packageName = ? AND repositoryUrl = ? AND sha256 = ?")
    suspend fun deleteVariant(packageName: String, repositoryUrl: String, sha256: String)

    @Query("DELETE FROM app_variants WHERE repositoryUrl = ?")
    suspend fun deleteVariantsByRepositoryUrl(repositoryUrl: String)
}
