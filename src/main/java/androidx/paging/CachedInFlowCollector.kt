/*
 * Adapts values from an upstream flow for a wrapped FlowCollector, choosing one transformation by
 * the byte fixed at construction. Each emit runs the matching branch, which casts the value, may
 * filter or reshape it, and forwards at most one result downstream. The DataStore branch can throw
 * instead of emitting. Most branches use hard casts, so a value of the wrong type fails with
 * ClassCastException rather than being skipped.
 */
package androidx.paging

import androidx.compose.ui.unit.Constraints
import androidx.datastore.core.Data
import androidx.datastore.core.Final
import androidx.datastore.core.NoValueDataState
import androidx.datastore.core.ReadException
import androidx.datastore.core.State
import androidx.datastore.core.UnInitialized
import androidx.work.impl.constraints.ConstraintsState.ConstraintsNotMet
import app.alnerio.data.repository.AppSettings
import app.alnerio.data.repository.PreferredRepo
import coil.size.Dimension
import coil.size.Size
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.dropWhile

/**
 * classId never changes, so one instance applies the same branch to every value it receives.
 */
class CachedInFlowCollector(
    private val collector: FlowCollector<Any?>,
    private val classId: Byte
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when(classId) {
            0.toByte() -> {
                val pagingData = value as MulticastedPagingData<Any>
                
                // The leading Loading and Init states are dropped, so downstream first sees a
                // settled state. Once any other state passes, later Loading or Init states are
                // forwarded too.
                val dataFlow = pagingData.accumulated.optionRegistry.dropWhile{ (state, _, _, _) ->
                    state == PageState.Loading || state == PageState.Init
                }.catch {
                    // Because this catch does not rethrow, an upstream failure closes all streams
                    // and then ends the flow normally instead of propagating the error.
                    pagingData.closeAllStreams()
                }
                
                // The rebuilt PagingData reuses the parent's UI and hint receivers. Its cached
                // event lambda reads the accumulated state each time it is called.
                val newData = PagingData(
                    flow = dataFlow,
                    uiReceiver = pagingData.parent.uiReceiver,
                    hintReceiver = pagingData.parent.hintReceiver,
                    cachedPageEvent = { pagingData.accumulated }
                )
                collector.emit(newData)
            }
            1.toByte() -> {
                // Data is unwrapped to its value, and a ReadException rethrows the exception it
                // carries. The remaining states fail with IllegalStateException from error.
                value as State<Any>
                
                when(value) {
                    is Data -> collector.emit(value.value)
                    is ReadException -> throw value.readException
                    is UnInitialized, is Final, is NoValueDataState -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            2.toByte() -> {
                value as Boolean
                
                // Only false is forwarded, and true values produce no emission.
                if (value.not()) {
                    collector.emit(value)
                }
            }
            3.toByte() -> {
                value as Pair<Any?, Any?>
                // Only the second element is forwarded, and pairs whose second element is null
                // produce no emission.
                if (value.second != null) {
                    collector.emit(value.second!!)
                }
            }
            4.toByte() -> {
                // This uses a type check rather than a cast, so any other value is dropped without
                // error.
                if (value is ConstraintsNotMet) {
                    collector.emit(value)
                }
            }
            5.toByte() -> {
                value as AppSettings
                // The stored index is mapped through PreferredRepo.fromIndex, whereas branch 17
                // emits the raw field.
                collector.emit(PreferredRepo.fromIndex(value.preferredRepo))
            }
            6.toByte() -> {
                collector.emit((value as AppSettings).ignoreUnstable)
            }
            7.toByte() -> {
                collector.emit((value as AppSettings).showReproducibleBadges)
            }
            8.toByte() -> {
                value as AppSettings
                collector.emit(value.defaultSort)
            }
            9.toByte() -> {
                value as AppSettings
                collector.emit(value.reverseSort)
            }
            10.toByte() -> {
                value as AppSettings
                collector.emit(value.reverseSort)
            }
            11.toByte() -> {
                value as AppSettings
                collector.emit(value.hideAntiFeatures)
            }
            12.toByte() -> {
                value as AppSettings
                collector.emit(value.showIncompatible)
            }
            13.toByte() -> {
                value as AppSettings
                collector.emit(value.restoreLastQuery)
            }
            14.toByte() -> {
                value as AppSettings
                collector.emit(value.restoreLastQuery)
            }
            15.toByte() -> {
                value as AppSettings
                collector.emit(value.reverseSort)
            }
            16.toByte() -> {
                value as AppSettings
                collector.emit(value.reverseSort)
            }
            17.toByte() -> {
                value as AppSettings
                collector.emit(value.preferredRepo)
            }
            18.toByte() -> {
                value as AppSettings
                collector.emit(value.ignoreUnstable)
            }
            19.toByte() -> {
                value as androidx.compose.ui.geometry.Size
                
                // Sizes below half a pixel in either direction are skipped
                val size = if (value == androidx.compose.ui.geometry.Size.Unspecified) {
                    coil.size.Size.ORIGINAL
                } else if (value.width >= 0.5f && value.height >= 0.5f) {
                    // For example, 120.6 by Infinity becomes Pixels(121) by Undefined, while 120.6
                    // by 0.3 emits nothing.
                    coil.size.Size(
                        width = if (value.width.isFinite() && !value.width.isNaN()) Dimension.Pixels(value.width.roundToInt()) else Dimension.Undefined,
                        height = if (value.height.isFinite() && !value.height.isNaN()) Dimension.Pixels(value.height.roundToInt()) else Dimension.Undefined
                    )
                } else {
                    null
                }
                if (size != null) {
                    collector.emit(size)
                }
            }
            20.toByte() -> {
                value as Constraints
                
                // Zero constraints emit nothing. Otherwise each bounded axis takes its max in
                // pixels, so maxWidth 300 with unbounded height gives Pixels(300) by Undefined.
                val size = when {
                    value.isZero -> null
                    else -> Size(
                                width = if (value.hasBoundedWidth) Dimension.Pixels(value.maxWidth) else Dimension.Undefined,
                                height = if (value.hasBoundedHeight) Dimension.Pixels(value.maxHeight) else Dimension.Undefined
                            )
                }
                if (size != null) {
                    collector.emit(size)
                }
            }
            else -> {
                // For any other classId, non-null values pass through unchanged and nulls are
                // dropped.
                if (value != null) {
                    collector.emit(value)
                }
            }
        }
    }
}
