/*
 * Applies one rightward pan step of delta to the x offset of a zoomed image. It clamps the shifted
 * offset with clampOffset. If that yields no movement near x = 0 on a zoomed image, it launches
 * PageTurnJob in pageScope. Otherwise it animates to the clamped offset in settleScope.
 */
package app.alnerio.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DragReleaseTowardPrevious(
    private val scale: Animatable<Float, AnimationVector1D>,
    private val offsetAnimatable: Animatable<Offset, AnimationVector2D>,
    private val delta: Float,
    private val pagerState: PagerState,
    private val pageScope: CoroutineScope,
    private val settleScope: CoroutineScope,
    private val containerWidth: Float,
    private val pageChanging: MutableState<Boolean>,
    private val containerHeight: Float,
) : () -> Unit {
    override fun invoke() {
        val newPrev = clampOffset(containerWidth, containerHeight, scale.value, offsetAnimatable.value + Offset(delta, 0f))
        val prev = offsetAnimatable.value
        val clamped = newPrev
        // The edge counts only when clamping cancelled the whole step and x is within 4 of zero.
        // For example, x at -3 counts and -5 does not.
        val atEdge = clamped == prev && prev.x >= -4f
        val zoomed = maxBoundsX(containerWidth, scale.value) > 0f

        // Panning is blocked at the left edge of a zoomed image: turn to the previous page instead.
        if (atEdge && zoomed && !pageChanging.value && pagerState.currentPage > 0) {
            // Setting the flag before launching makes repeat calls during the turn take the settle
            // branch instead of starting a second job.
            pageChanging.value = true
            pageScope.launch(block = PageTurnJob(pagerState, pageChanging, 2))
        } else {
            settleScope.launch {
                offsetAnimatable.animateTo(clamped, tween(120))
            }
        }
    }
}
