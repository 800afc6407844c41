/*
 * Collects tagged debug lines in a shared flow that replays the latest 50 to new collectors.
 */
package app.alnerio.helper

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** In-memory log lines for debugging. */
object DebugLog {
    private val _lines = MutableSharedFlow<String>(replay = 50, extraBufferCapacity = 100)
    val lines: SharedFlow<String> = _lines.asSharedFlow()

    fun log(tag: String, message: String) {
        val line = "[$tag] $message"
        // tryEmit never suspends, and it drops the line if a slow collector has filled the 100
        // extra buffer slots.
        _lines.tryEmit(line)
    }
}
