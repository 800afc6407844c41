package app.alnerio.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import kotlinx.coroutines.CoroutineScope

/**
 * Builds a double-tap handler that steps zoom:
 *   1x → 2x → 3x → 1x (repeating)
 *
 * The double-tap point is passed on as the focus of the zoom.
 */
internal fun zoomTapHandler(
    viewportW: Float,
    viewportH: Float,
    scaleAnim: Animatable<Float, *>,
    offsetAnim: Animatable<Offset, *>,
    pageScope: CoroutineScope,
): PointerInputEventHandler = PointerInputEventHandler {
    detectTapGestures(
        onDoubleTap = { tapOffset ->
            val current = scaleAnim.value
            val target = when {
                // Thresholds sit midway between steps, so a scale left between steps by a pinch or
                // an unfinished animation still advances: 1.5 goes to 2x, 2.2 to 3x, 2.9 back to
                // 1x.
                current < 1.75f -> 2f
                current < 2.75f -> 3f
                else            -> 1f  // full reset after 3x
            }
            animateZoomTo(
                scaleAnim      = scaleAnim,
                offsetAnim     = offsetAnim,
                pageScope      = pageScope,
                viewportW      = viewportW,
                viewportH      = viewportH,
                targetScale    = target,
                focusPoint     = tapOffset,
            )
        }
    )
}
