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

internal class DragReleaseTowardNext(
    private val scale: Animatable<Float, AnimationVector1D>,
    private val offsetAnimatable: Animatable<Offset, AnimationVector2D>,
    private val delta: Float,
    private val pagerState: PagerState,
    private val pages: List<*>,
    private val pageScope: CoroutineScope,
    private val settleScope: CoroutineScope,
    private val containerWidth: Float,
    private val pageChanging: MutableState<Boolean>,
    private val containerHeight: Float,
) : () -> Unit {
    override fun invoke() {
        val newOff = clampOffset(containerWidth, containerHeight, scale.value, offsetAnimatable.value + Offset(-delta, 0f))
        val prev = offsetAnimatable.value
        val clamped = newOff
        // The edge is hit when clamping leaves the offset unchanged and x is within 4 of
        // -maxBoundsX. For example, a bound of 300 with x at -297 counts.
        val atEdge = clamped == prev &&
                maxBoundsX(containerWidth, scale.value) + prev.x <= 4f
        // A bound of zero or less means there is no horizontal pan room, so no page turn starts.
        val zoomed = maxBoundsX(containerWidth, scale.value) > 0f

        // Panning is blocked at the right edge of a zoomed image: turn to the next page instead.
        if (atEdge && zoomed && !pageChanging.value && pagerState.currentPage < pages.lastIndex) {
            // Set before launching so calls made while the turn runs launch no second job.
            pageChanging.value = true
            pageScope.launch(block = PageTurnJob(pagerState, pageChanging, 3))
        } else {
            settleScope.launch {
                offsetAnimatable.animateTo(clamped, tween(120))
            }
        }
    }
}
