/*
 * Runs the data store's corruption-handling read with the given force flag and function, wrapped
 * in trace.
 */
package app.alnerio.viewmodel

import androidx.datastore.core.DataStoreImpl
import androidx.datastore.core.trace

class DataStoreSyncReader(val impl: DataStoreImpl<*>, val force: Boolean, val function: (Any?, Any?) -> Any?) {
    suspend fun run(): Any? {
        return trace({ impl.readDataOrHandleCorruption(force, function) })
    }
}
