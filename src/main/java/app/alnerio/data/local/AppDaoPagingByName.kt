package app.alnerio.data.local

import android.os.Build
import android.util.Log
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.paging.CommonLimitOffsetImpl
import androidx.room.paging.`LimitOffsetPagingSource$implementation$1`
import androidx.work.`Data$$ExternalSyntheticLambda0`
import coil.disk.DiskLruCache
import okio.Path

class AppDaoPagingByName(
    val sourceQuery: RoomRawQuery,
    val appDao: AppDao_Impl,
    val db: RoomDatabase,
    tableNames: Array<String>,
    val classId: Byte,
) {
    val invalidateCallbackTracker = DiskLruCache.Editor(`Data$$ExternalSyntheticLambda0`(13))

    val implementation = CommonLimitOffsetImpl(
        tableNames, this,
        `LimitOffsetPagingSource$implementation$1`(
            3, this, AppDaoPagingByName::class.java, "convertRows",
            "convertRows(Landroidx/room/RoomRawQuery;ILkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0
        )
    )

    /**
     * Invalidates once. The first call closes the tracker and takes its callbacks, and later calls
     * find it closed and do nothing.
     */
    fun invalidate() {
        val tracker = invalidateCallbackTracker
        var invalidated = false
        if (!tracker.closed) {
            // Marks the tracker closed once and takes the pending callbacks
            val callbacks: List<Any?>? = synchronized(tracker.written as Path.Companion) {
                if (tracker.closed) {
                    null
                } else {
                    tracker.closed = true
                    val snapshot = (tracker.`this$0` as ArrayList<Any?>).toList()
                    (tracker.`this$0` as ArrayList<Any?>).clear()
                    snapshot
                }
            }
            // Callbacks run after the lock is released, not while it is held.
            if (callbacks != null) {
                val invoker = tracker.entry as `Data$$ExternalSyntheticLambda0`
                for (callback in callbacks) {
                    invoker.invoke(callback)
                }
                invalidated = true
            }
        }
        // Logs only when the Paging tag allows debug output.
        if (invalidated && Build.ID != null && Log.isLoggable("Paging", Log.DEBUG)) {
            Log.d("Paging", "Invalidated PagingSource $this", null)
        }
    }

    /**
     * A callback registered after invalidation runs right away instead of being stored.
     */
    fun registerInvalidatedCallback(function: Function0<Unit>) {
        val tracker = invalidateCallbackTracker
        if (tracker.closed) {
            (tracker.entry as `Data$$ExternalSyntheticLambda0`).invoke(function)
            return
        }
        // closed is checked again under the lock because invalidate may close the tracker after
        // the first check.
        val alreadyClosed = synchronized(tracker.written as Path.Companion) {
            if (tracker.closed) {
                true
            } else {
                (tracker.`this$0` as ArrayList<Any?>).add(function)
                false
            }
        }
        if (alreadyClosed) {
            (tracker.entry as `Data$$ExternalSyntheticLambda0`).invoke(function)
        }
    }
}
