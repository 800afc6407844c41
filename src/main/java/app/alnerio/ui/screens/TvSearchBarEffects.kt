/*
 * Three suspend helpers tie UI state and background work to coroutines. syncEditingIme ends an
 * edit once the on-screen keyboard, seen during that edit, has closed while the window is focused.
 * forwardChannelItems drains a channel and launches a job per pass in the given scope.
 * observeViewModelState runs a block while a lifecycle is at or above a target state and returns
 * on destroy. runWorkerDelegate awaits a worker's startWork future beside a side job that shares
 * an AtomicInteger, which decides how a cancellation is rethrown.
 */
package app.alnerio.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.WindowInfo
import androidx.concurrent.futures.await
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.impl.workers.TAG as ConstraintTrackingWorkerTag
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Headers
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume

private suspend fun syncEditingIme(
    editing: MutableState<Boolean>,
    imeVisible: Boolean,
    imeWasVisibleDuringEdit: MutableState<Boolean>,
    windowInfo: WindowInfo,
    onEditingChange: (Boolean) -> Unit,
    keyboard: SoftwareKeyboardController,
    restoreFocusAfterEdit: MutableState<Boolean>,
) {
    // Branch order matters: leaving edit mode clears the flag, so stopping only fires when the IME
    // was visible in this edit and is now hidden, e.g. editing true, imeVisible false, flag true,
    // window focused.
    when {
        !editing.value -> imeWasVisibleDuringEdit.value = false
        imeVisible -> imeWasVisibleDuringEdit.value = true
        imeWasVisibleDuringEdit.value && windowInfo.isWindowFocused ->
            TvSearchBar_stopEditing(onEditingChange, keyboard, editing, restoreFocusAfterEdit, imeWasVisibleDuringEdit, hideKeyboard = true)
    }
}

private suspend fun forwardChannelItems(
    scope: CoroutineScope,
    channel: Channel<BrowseScreenResponse>,
    animatable: Animatable<*, *>,
    firstState: MutableState<*>,
    secondState: MutableState<*>,
) {
    // The loop ends only when the channel closes, and launched jobs are not awaited, so jobs for
    // successive items can overlap.
    for (first in channel) {
        // Skip ahead to the newest pending item if one is already queued.
        val latest = channel.tryReceive().getOrNull() ?: first
        scope.launch { BrowseViewModel_ItemJob(latest, animatable, firstState, secondState) }
    }
}

private suspend fun observeViewModelState(
    lifecycle: Lifecycle,
    state: Lifecycle.State,
    scope: CoroutineScope,
    block: suspend CoroutineScope.() -> Unit,
) {
    // A destroyed lifecycle never gets an observer, so block never runs.
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
    var repeatJob: Job? = null
    var lifecycleObserver: LifecycleEventObserver? = null
    try {
        // Suspends until the lifecycle is destroyed, starting and cancelling the block as it crosses the target state.
        suspendCancellableCoroutine<Unit> { cancellableContinuation ->
            val startingEvent = Lifecycle.Event.upTo(state)
            // For STARTED, upTo gives ON_START and downFrom gives ON_STOP.
            val finishingEvent = Lifecycle.Event.downFrom(state)
            // The shared lock makes a relaunched block wait until the previously cancelled run has
            // finished, so runs never overlap.
            val mutex = Mutex()
            lifecycleObserver = LifecycleEventObserver { _, event ->
                if (event == startingEvent) {
                    repeatJob = scope.launch {
                        mutex.withLock {
                            // coroutineScope keeps the lock held until every child launched by
                            // block completes.
                            coroutineScope { block() }
                        }
                    }
                    return@LifecycleEventObserver
                }
                if (event == finishingEvent) {
                    repeatJob?.cancel()
                    repeatJob = null
                }
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Resuming ends the suspension; finally then cancels any running job and
                    // removes the observer, also when the caller is cancelled.
                    cancellableContinuation.resume(Unit)
                }
            }.also { lifecycle.addObserver(it) }
        }
    } finally {
        repeatJob?.cancel()
        lifecycleObserver?.let { lifecycle.removeObserver(it) }
    }
}

private suspend fun runWorkerDelegate(
    worker: ListenableWorker,
    scope: CoroutineScope,
    builder: Headers.Builder,
    workSpec: WorkSpec,
): ListenableWorker.Result {
    // -256 means no value has been recorded yet.
    val job = AtomicInteger(-256)
    val future = worker.startWork()
    val scopeJob = scope.launch { BrowseViewModel_alnerioItem(builder, workSpec, job, future) }
    try {
        val onCancel = future.await()
        return onCancel
    } catch (e: CancellationException) {
        Logger.get().debug(ConstraintTrackingWorkerTag, "Delegated worker ${worker.javaClass} was cancelled", e)
        // The future must be cancelled and a value recorded; e.g. 3 recorded yields
        // ConstraintUnsatisfiedException(3).
        val hasGenuineChange = job.get() != -256
        if (future.isCancelled && hasGenuineChange) {
            throw ConstraintTrackingWorker.ConstraintUnsatisfiedException(job.get())
        }
        throw e
    } catch (e: Throwable) {
        Logger.get().debug(ConstraintTrackingWorkerTag, "Delegated worker ${worker.javaClass} threw exception in startWork.", e)
        throw e
    } finally {
        // Cancelling in finally stops the side job on success and failure alike.
        scopeJob.cancel(null)
    }
}
