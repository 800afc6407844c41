package app.alnerio.helper

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

/**
 * Compose local value to indicate whether the focus ring should be rendered.
 */
val LocalFocusRingEnabled = staticCompositionLocalOf { false }

/**
 * Requests focus on [requester] when [key] or [enabled] changes, after [delayMs] milliseconds.
 */
@Composable
fun RequestFocusOnKey(key: Any?, requester: FocusRequester, enabled: Boolean = true, delayMs: Long = 64L) {
    // Keyed on both values, so a new key or re-enabling cancels any pending delay and requests
    // focus again.
    LaunchedEffect(key, enabled) {
        if (!enabled) return@LaunchedEffect
        // The delay gives the target time to be attached, because requestFocus throws before then.
        // safeRequestFocus turns that into false.
        delay(delayMs.milliseconds)
        requester.safeRequestFocus()
    }
}

/** Requests focus, returning false instead of throwing when the request fails. */
fun FocusRequester.safeRequestFocus(): Boolean {
    // Any exception from requestFocus, including from an unattached requester, yields false
    // instead of propagating.
    return runCatching {
        requestFocus()
    }.getOrDefault(false)
}

/** Shared TV-visible focus border for interactive rows, buttons, cards, and settings items. */
@Composable
fun Modifier.tvFocusRing(
    shape: Shape = RoundedCornerShape(12.dp),
): Modifier {
    if (!LocalFocusRingEnabled.current) return this

    var isFocused by remember { mutableStateOf(false) }
    val targetColor = if (isFocused) MaterialTheme.colorScheme.primary else Color.Transparent
    val borderColor by animateColorAsState(
        targetValue = targetColor,
        animationSpec = TvFocusConfig.tvFocusAnimationSpec,
        label = "tvFocusRing",
    )
    val border = Modifier.border(width = 2.dp, color = borderColor, shape = shape)
    // hasFocus also counts focused descendants, so a container keeps its ring while a child holds
    // focus.
    val setFocus = Modifier.onFocusChanged { state ->
        isFocused = state.isFocused || state.hasFocus
    }
    return this.then(setFocus).then(border)
}
