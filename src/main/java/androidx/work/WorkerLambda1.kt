/*
 * Produces a constant result chosen by a byte selector. Depending on classId it throws a fixed
 * IllegalStateException, returns Unit or true, builds a kotlinx serialization serializer for a
 * list, a map or a NavScreen object, or creates a Compose state holder. Two further branches look
 * up reflective handles to SQLiteDatabase's thread session and to a beginTransaction method on
 * that session's type. classId is the only state kept, and the serializer and state branches build
 * a new object on every call.
 */
package androidx.work

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteTransactionListener
import android.os.CancellationSignal

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase

import app.alnerio.data.model.ReproducibleBuildEntry
import app.alnerio.data.remote.IndexEntryFile
import app.alnerio.navigation.NavScreen

import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.StringSerializer

/** Returns one of several fixed values, or throws, depending on [classId]. */
class `Worker$$ExternalSyntheticLambda1`(@JvmField val classId: Byte) : () -> Any? {

    /**
     * The target argument is discarded, so instances built with either constructor behave the same
     * for a given classId.
     */
    constructor(target: Any?, classId: Byte) : this(classId)

    override fun invoke(): Any? {
        when (classId.toInt()) {
            0 -> throw IllegalStateException("Expedited WorkRequests require a Worker to provide an implementation for `getForegroundInfo()`")

            1 -> throw IllegalStateException("Unexpected access to LocalNavAnimatedContentScope. You should only access LocalNavAnimatedContentScope inside a NavEntry passed to NavDisplay. AnimatedContentScope in OverlayScenes are no-op.")

            // These selectors, like 26 and any value not listed, return Unit with no side effect.
            2, 3, 4, 5, 6, 7, 8, 9, 10 -> return Unit
            11 -> return true

            12 -> throw IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present")

            13 -> return ArrayListSerializer(IntSerializer)

            14 -> return try {
                // The hidden getThreadSession method is looked up and made accessible. Any
                // failure, including a missing method, gives null instead of an exception.
                val threadSessionMethod = SQLiteDatabase::class.java.getDeclaredMethod("getThreadSession")
                threadSessionMethod.isAccessible = true
                threadSessionMethod
            } catch (_: Throwable) {
                null
            }

            15 -> return try {
                // This depends on getThreadSessionMethod: if it is null the safe calls give null;
                // otherwise beginTransaction with the four listed parameter types is looked up on
                // its return type. Any failure in that lookup also gives null.
                FrameworkSQLiteDatabase.getThreadSessionMethod?.returnType?.getDeclaredMethod(
                    "beginTransaction",
                    Int::class.java, SQLiteTransactionListener::class.java,
                    Int::class.java, CancellationSignal::class.java
                )
            } catch (_: Throwable) {
                null
            }

            16 -> return ArrayListSerializer(StringSerializer)

            17 -> return ArrayListSerializer(StringSerializer)

            // Each string key maps to a list of ReproducibleBuildEntry, and the LinkedHashMap
            // keeps insertion order.
            18 -> return LinkedHashMapSerializer(StringSerializer, ArrayListSerializer(ReproducibleBuildEntry.serializer()))

            19 -> return LinkedHashMapSerializer(StringSerializer, IndexEntryFile.serializer())

            20 -> return true

            // Each NavScreen object serializer uses the object's fully qualified name as its
            // serial name and carries no annotations.
            21 -> return ObjectSerializer(
                "app.alnerio.navigation.NavScreen.Browse",
                NavScreen.Browse, emptyArray<Annotation>()
            )

            22 -> return ObjectSerializer(
                "app.alnerio.navigation.NavScreen.Favorites",
                NavScreen.Favorites, emptyArray<Annotation>()
            )

            23 -> return ObjectSerializer(
                "app.alnerio.navigation.NavScreen.Repositories",
                NavScreen.Repositories, emptyArray<Annotation>()
            )

            24 -> return ObjectSerializer(
                "app.alnerio.navigation.NavScreen.Settings",
                NavScreen.Settings, emptyArray<Annotation>()
            )

            25 -> return ObjectSerializer(
                "app.alnerio.navigation.NavScreen.Updates",
                NavScreen.Updates, emptyArray<Annotation>()
            )

            26 -> return Unit
            // Each call returns a new observable holder: a boolean starting at false here, and an
            // int starting at 0 in the next branch.
            27 -> return mutableStateOf(false)
            28 -> return mutableIntStateOf(0)
            else -> return Unit
        }
    }
}
