package app.alnerio.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableFloatState

// Publishes the animated scale only while this page is the pager's current page.
internal suspend inline fun syncPageScale(
    page: Int,
    pagerState: PagerState,
    scaleAnim: Animatable<Float, AnimationVector1D>,
    currentPageScale: MutableFloatState,
) {
    // Only the current page writes the scale, so off-screen pages cannot overwrite the value the
    // key handler reads.
    if (page == pagerState.currentPage) {
        currentPageScale.floatValue = scaleAnim.value
    }
}
