/*
 * Suspends until the bus emits; when filtered, non-Result events are skipped and the first Result
 * is returned.
 */
package app.alnerio.install

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first

internal class InstallSessionEventWait(
    private val bus: SharedFlow<InstallSession.Event>,
    private val filtered: Boolean,
) {
    internal suspend operator fun invoke(): InstallSession.Event {
        if (filtered) return bus.first { it is InstallSession.Event.Result }
        return bus.first()
    }
}
