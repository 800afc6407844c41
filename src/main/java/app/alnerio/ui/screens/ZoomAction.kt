package app.alnerio.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope

// Zoom actions: 0 zooms in, 1 zooms out, anything else toggles between 1x and 2x.
internal class ZoomAction(
    val scaleAnim: Animatable<Float, AnimationVector1D>,
    val offsetAnim: Animatable<Offset, AnimationVector2D>,
    val scope: CoroutineScope,
    val focusX: Float,
    val focusY: Float,
    val kind: Byte,
) :
    Function0<Unit> {
    /**
     * Zoom in or out steps by 0.25 and is bounded with coerceIn between 1f and 5f. The
     * toggle sends any scale above 1 back to 1 and any other scale to 2. For example, 1.5 becomes
     * 1 and 1.0 becomes 2.
     */
    override fun invoke() {
        when (kind) {
            0.toByte() -> animateZoomTo(
                scaleAnim,
                offsetAnim,
                scope,
                focusX,
                focusY,
                (scaleAnim.value + 0.25f).coerceIn(1f, 5f),
                Offset(focusX / 2f, focusY / 2f)
            )

            1.toByte() -> {
                val target = (scaleAnim.value - 0.25f).coerceIn(1f, 5f)
                animateZoomTo(
                    scaleAnim,
                    offsetAnim,
                    scope,
                    focusX,
                    focusY,
                    if (target == 1f) 1f else target,
                    Offset(focusX / 2f, focusY / 2f)
                )
            }

            else -> animateZoomTo(
                scaleAnim,
                offsetAnim,
                scope,
                focusX,
                focusY,
                if (scaleAnim.value > 1f) 1f else 2f,
                Offset(focusX / 2f, focusY / 2f)
            )
        }
    }
}
