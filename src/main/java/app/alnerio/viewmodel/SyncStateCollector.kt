/*
 * Feeds every sync state emission into UiStateSyncCollector for the model.
 */
package app.alnerio.viewmodel

class SyncStateCollector(val model: BrowseViewModel) {
    suspend fun run() {
        model.sync.state.collect(UiStateSyncCollector(model))
    }
}
