package app.alnerio.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Animates zoom to [targetScale] around [focusPoint].
 *
 * Scale and offset are animated concurrently in two child coroutines
 * launched in [pageScope].
 */
internal fun animateZoomTo(
    scaleAnim: Animatable<Float, *>,
    offsetAnim: Animatable<Offset, *>,
    pageScope: CoroutineScope,
    viewportW: Float,
    viewportH: Float,
    targetScale: Float,
    focusPoint: Offset,
) {
    // Applies only to the scale; the offset keeps the default spring, so the two can finish apart.
    val spec: TweenSpec<Float> = tween(durationMillis = 250)
    // At or below 1x the focus is ignored and the image recentres.
    val targetOffset = if (targetScale <= 1f) {
        Offset.Zero
    } else {
        // Keep the image point under focusPoint at the same screen position
        val ratio = targetScale / scaleAnim.value
        val current = offsetAnim.value
        val fromCentreX = focusPoint.x - viewportW / 2f
        val fromCentreY = focusPoint.y - viewportH / 2f
        // E.g. width 1000, tap x 700, offset 0, scale 1 to 2: fromCentreX 200, x = 200 - 200 * 2 =
        // -200.
        Offset(
            fromCentreX - (fromCentreX - current.x) * ratio,
            fromCentreY - (fromCentreY - current.y) * ratio,
        )
    }
    pageScope.launch {
        // Phase 1: zoom scale
        launch {
            scaleAnim.animateTo(
                targetValue   = targetScale,
                animationSpec = spec,
            )
        }
        // Phase 2: move the offset
        launch {
            offsetAnim.animateTo(
                targetValue   = targetOffset,
            )
        }
    }
}
