package app.alnerio.helper

import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

/**
 * Applies a pending focus value after a 50ms debounce, then clears the pending value.
 */
internal suspend fun debouncedFocusUpdate(
    pendingFocus: Boolean?,
    setFocused: (Boolean) -> Unit,
    setPendingFocus: (Boolean?) -> Unit,
) {
    // Null means nothing is pending, so return at once without delaying or calling either setter.
    val focusState = pendingFocus ?: return
    delay(50.milliseconds)
    setFocused(focusState)
    setPendingFocus(null)
}
