package app.alnerio.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Resumes collection of the mapped flow built in BrowseViewModel
private suspend fun <T> Flow<T>.collectResult(collector: FlowCollector<T>) {
    // Suspends until the flow completes, passing every value to collector.
    collect(collector)
}
