package app.alnerio.di

import androidx.compose.foundation.text.selection.SelectionManager
import androidx.datastore.core.DataStoreImpl

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.withContext

import org.koin.core.scope.Scope

// Reads the initial data directly when there are no init tasks, otherwise under the coordinator lock.
suspend fun initDataStoreFromRegistry(koin: org.koin.core.Koin, impl: DataStoreImpl<Any?>): Any? {
    val readBlock = impl.dataReadBlock()
    // A null registry counts as empty, so both null and empty take the direct read without the
    // coordinator lock.
    return impl.inMemoryCache.tryUpdate(if ((koin.instanceRegistry as List<*>?)?.isEmpty() != false) impl.readDataOrHandleCorruption(false, readBlock) 
            else impl.coordinator.lock(impl.initDataBlock(readBlock, koin)))
}

// Runs the block with an element that marks this store as currently updating.
suspend fun runInUpdatingDataContext(impl: DataStoreImpl<Any?>, block: suspend (androidx.datastore.core.DataStoreImpl<Any?>) -> Unit) {
    val context = currentCoroutineContext()
    val previous = context.get(androidx.datastore.core.UpdatingDataContextElement.Companion)
    // An enclosing update element must confirm this store is not already updating before a new one
    // chains onto it.
    previous?.checkNotUpdating(impl)
    val element = androidx.datastore.core.UpdatingDataContextElement(previous, impl)
    withContext(element) { block(impl) }
}

suspend fun SelectionManager.showContextMenuForSelection() {
    // Without text and selection, or without platform behaviors, nothing is shown.
    contextTextAndSelection?.let { (text, selection) ->
        platformSelectionBehaviors?.onShowContextMenuOrSelectionToolbar(text, selection)
    }
}

suspend fun runBlockOnDataStore(block: suspend () -> Any?): Any? {
    return block()
}
