package app.alnerio.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

import coil.size.Dimension

import kotlin.jvm.functions.Function0

import kotlinx.coroutines.CoroutineScope

// Zoom actions: 0 zooms in, 1 zooms out, anything else toggles between 1x and 2x.
internal class ZoomActionLambda(
    val scaleAnim: Animatable<Float, AnimationVector1D>,
    val otherAnim: Animatable<Float, AnimationVector1D>,
    val scope: CoroutineScope,
    val focusX: Float,
    val focusY: Float,
    val classId: Byte,
) :
    Function0<Unit> {
    /**
     * Zoom in or out steps by 0.25 and is bounded with Dimension.coerceIn between 1f and 5f. The
     * toggle sends any scale above 1 back to 1 and any other scale to 2. For example, 1.5 becomes
     * 1 and 1.0 becomes 2.
     */
    override fun invoke() {
        when (classId) {
            (0).toByte() -> animateZoomTo(
                scaleAnim,
                otherAnim,
                scope,
                focusX,
                focusY,
                Dimension.coerceIn((scaleAnim.value + 0.25f), 1f, 5f),
                null
            )

            (1).toByte() -> {
                val target = Dimension.coerceIn((scaleAnim.value - 0.25f), 1f, 5f)
                animateZoomTo(
                    scaleAnim,
                    otherAnim,
                    scope,
                    focusX,
                    focusY,
                    if (target == 1f) 1f else target,
                    null
                )
            }

            else -> animateZoomTo(
                scaleAnim,
                otherAnim,
                scope,
                focusX,
                focusY,
                if (scaleAnim.value > 1f) 1f else 2f,
                null
            )
        }
    }
}
