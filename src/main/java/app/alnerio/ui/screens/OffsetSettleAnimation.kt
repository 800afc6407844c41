/*
 * Applies one vertical pan step. It shifts the current y by delta in a direction chosen by kind,
 * clamps the result to the container at the current scale, and animates there over 120 ms in the
 * given scope. The scale is read only at call time.
 */
package app.alnerio.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OffsetSettleAnimation(
    private val scale: Animatable<Float, AnimationVector1D>,
    private val offsetAnimatable: Animatable<Offset, AnimationVector2D>,
    private val delta: Float,
    private val scope: CoroutineScope,
    private val containerWidth: Float,
    private val containerHeight: Float,
    private val kind: Byte
) : () -> Unit {
    override fun invoke() {
        // kind 0 adds delta to y. Any other value subtracts it.
        when (kind.toInt()) {
            0 -> {
                val target = clampOffset(
                    containerWidth,
                    containerHeight,
                    scale.value,
                    offsetAnimatable.value + Offset(0f, delta)
                )
                // Calling animateTo on offsetAnimatable cancels any animation already running on
                // it, so the latest step wins.
                scope.launch {
                    offsetAnimatable.animateTo(target, tween(120))
                }
            }

            else -> {
                // For example, delta 30 at y = 10 aims for y = -20 before clamping.
                val target = clampOffset(
                    containerWidth,
                    containerHeight,
                    scale.value,
                    offsetAnimatable.value + Offset(0f, -delta)
                )
                scope.launch {
                    offsetAnimatable.animateTo(target, tween(120))
                }
            }
        }
    }
}
