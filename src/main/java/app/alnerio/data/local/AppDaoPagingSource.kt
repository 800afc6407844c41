/*
 * Paging source for AppDao_Impl's paged queries. Limit/offset paging comes from the Room base
 * class, and each page's rows are built by an AppDaoPagingQuery made from the page query, the DAO
 * and kind.
 */
package app.alnerio.data.local

import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.performSuspending
import app.alnerio.data.model.FDroidApp

// The paging source of AppDao_Impl's paging queries; kind picks the AppDaoPagingQuery mapper.
class AppDaoPagingSource(
    sourceQuery: RoomRawQuery,
    val appDao: AppDao_Impl,
    db: RoomDatabase,
    tableNames: Array<String>,
    val kind: Byte,
) : LimitOffsetPagingSource<FDroidApp>(sourceQuery, db, *tableNames) {

    /**
     * Runs the query object on a read-only connection outside a transaction, then casts its result
     * unchecked to a list of apps.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<FDroidApp> =
        performSuspending(db, true, false, AppDaoPagingQuery(limitOffsetQuery, appDao, kind)) as List<FDroidApp>
}
