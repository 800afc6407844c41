/*
 * Handles pinch and pan on a zoomed image. Each gesture step multiplies the current scale by the
 * zoom change, keeps it between 1x and 5x and snaps to it. It then adds the pan to the current
 * offset, passes the result through clampOffset for the new scale and animates to it. Rotation is
 * ignored.
 */
package app.alnerio.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TransformGestureHandler(
    private val maxWidthPx: Float,
    private val maxHeightPx: Float,
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val offsetAnimatable: Animatable<Offset, AnimationVector2D>,
    private val scope: CoroutineScope,
) : (Float, Offset, Float) -> Unit {
    override fun invoke(zoomChange: Float, panChange: Offset, rotationChange: Float) {
        // For example, at 4x a zoom change of 1.5 gives 6, which is coerced to 5.
        val scale: Float = (animatable.value * zoomChange).coerceIn(1f, 5f)
        scope.launch { animatable.snapTo(scale) }
        val newOffset: Offset = clampOffset(maxWidthPx, maxHeightPx, scale, offsetAnimatable.value + panChange)
        scope.launch { offsetAnimatable.animateTo(newOffset) }
    }
}
