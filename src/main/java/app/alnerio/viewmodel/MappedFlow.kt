/*
 * Wraps another flow so that each collect call collects the upstream flow once, through a new
 * MappedCollector built from the downstream collector and an integer chosen by classId. Only the
 * constructor arguments are kept.
 */
package app.alnerio.viewmodel

import androidx.paging.MappedCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Collects [flow] through a [MappedCollector] whose mapping is selected by [classId]. */
class MappedFlow(private val flow: Flow<Any?>, private val classId: Byte) : Flow<Any?> {
    /**
     * Nothing is caught here, so upstream failures reach the caller.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Ids 1 to 12 give their value plus four, so id 3 gives 7. Id 0 gives 9, and any other
        // byte, negative or above 12, gives 18.
        when (classId) {
            0.toByte() -> flow.collect(MappedCollector(collector, 9))
            1.toByte() -> flow.collect(MappedCollector(collector, 5))
            2.toByte() -> flow.collect(MappedCollector(collector, 6))
            3.toByte() -> flow.collect(MappedCollector(collector, 7))
            4.toByte() -> flow.collect(MappedCollector(collector, 8))
            5.toByte() -> flow.collect(MappedCollector(collector, 10))
            6.toByte() -> flow.collect(MappedCollector(collector, 11))
            7.toByte() -> flow.collect(MappedCollector(collector, 12))
            8.toByte() -> flow.collect(MappedCollector(collector, 13))
            9.toByte() -> flow.collect(MappedCollector(collector, 14))
            10.toByte() -> flow.collect(MappedCollector(collector, 15))
            11.toByte() -> flow.collect(MappedCollector(collector, 16))
            12.toByte() -> flow.collect(MappedCollector(collector, 17))
            else -> flow.collect(MappedCollector(collector, 18))
        }
    }
}
