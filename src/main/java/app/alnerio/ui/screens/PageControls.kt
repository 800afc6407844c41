/*
 * Assigns an action to each of seven nullable MutableState slots, but only when called for the
 * pager's current page. Every action is built from the same shared scale and offset animatables,
 * page scope and viewport size. The horizontal pans also get the pager state, the viewer scope and
 * the navigation flag, and only the right pan gets the image list.
 */
package app.alnerio.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope

/**
 * Installs the zoom and pan actions for [page], but only while it is the
 * pager's current page.
 */
internal fun CoroutineScope.setUpPageControls(
    page: Int,
    pagerState: androidx.compose.foundation.pager.PagerState,
    viewportW: Float,
    viewportH: Float,
    scaleAnim: Animatable<Float, *>,
    offsetAnim: Animatable<Offset, *>,
    pageScope: CoroutineScope,
    viewerScope: CoroutineScope,
    isNavigatingState: androidx.compose.runtime.MutableState<Boolean>,
    images: List<String>,
    zoomInState: androidx.compose.runtime.MutableState<(() -> Unit)?>,
    zoomOutState: androidx.compose.runtime.MutableState<(() -> Unit)?>,
    toggleZoomState: androidx.compose.runtime.MutableState<(() -> Unit)?>,
    panLeftState: androidx.compose.runtime.MutableState<(() -> Unit)?>,
    panRightState: androidx.compose.runtime.MutableState<(() -> Unit)?>,
    panUpState: androidx.compose.runtime.MutableState<(() -> Unit)?>,
    panDownState: androidx.compose.runtime.MutableState<(() -> Unit)?>,
) {
    // For any other page the function returns before touching a slot, so the slots keep the
    // actions last assigned and a non-current page never overwrites the current page's controls.
    if (page != pagerState.currentPage) return
    // Each pan step is a quarter of the viewport, so a 1080 by 1920 viewport gives panH 270 and
    // panV 480.
    val panH = viewportW * 0.25f
    val panV = viewportH * 0.25f

    // The three zoom builders get no step size, only the animatables, page scope and viewport
    // dimensions.
    zoomInState.value = zoomIn(
        scaleAnim = scaleAnim,
        offsetAnim = offsetAnim,
        pageScope = pageScope,
        viewportW = viewportW,
        viewportH = viewportH
    )
    zoomOutState.value = zoomOut(
        scaleAnim = scaleAnim,
        offsetAnim = offsetAnim,
        pageScope = pageScope,
        viewportW = viewportW,
        viewportH = viewportH
    )
    toggleZoomState.value = toggleZoom(
        scaleAnim = scaleAnim,
        offsetAnim = offsetAnim,
        pageScope = pageScope,
        viewportW = viewportW,
        viewportH = viewportH
    )
    // Only the left and right builders get panH, while up and down get panV.
    panLeftState.value = panLeft(
        scaleAnim = scaleAnim,
        offsetAnim = offsetAnim,
        panH = panH,
        pagerState = pagerState,
        viewerScope = viewerScope,
        pageScope = pageScope,
        viewportW = viewportW,
        isNavigatingState = isNavigatingState,
        viewportH = viewportH
    )
    panRightState.value = panRight(
        scaleAnim = scaleAnim,
        offsetAnim = offsetAnim,
        panH = panH,
        pagerState = pagerState,
        images = images,
        viewerScope = viewerScope,
        pageScope = pageScope,
        viewportW = viewportW,
        isNavigatingState = isNavigatingState,
        viewportH = viewportH
    )
    panUpState.value = panUp(
        scaleAnim = scaleAnim,
        offsetAnim = offsetAnim,
        panV = panV,
        pageScope = pageScope,
        viewportW = viewportW,
        viewportH = viewportH
    )
    panDownState.value = panDown(
        scaleAnim = scaleAnim,
        offsetAnim = offsetAnim,
        panV = panV,
        pageScope = pageScope,
        viewportW = viewportW,
        viewportH = viewportH
    )
}
