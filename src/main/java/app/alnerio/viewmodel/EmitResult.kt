package app.alnerio.viewmodel

import kotlinx.coroutines.flow.FlowCollector

// Resumes emission into the collector of the cached paging map flow
private suspend fun <T> FlowCollector<T>.emitResult(result: T) {
    // Suspends until downstream handles result; its exceptions propagate here.
    this.emit(result)
}
