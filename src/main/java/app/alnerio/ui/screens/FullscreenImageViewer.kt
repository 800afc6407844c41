/*
 * Shows a list of image URLs in a full-screen horizontal pager, where each page can be zoomed and
 * panned by gesture or key. The viewer keeps state that all pages share: a current-page scale, a
 * navigating flag and nullable MutableState slots for the zoom and pan actions. It hands the slots
 * themselves, not their values, both to the key handler and to each page's setUpPageControls call.
 * Each page owns its own scale and offset Animatables, which the graphicsLayer applies and which
 * gestures and actions change in the page's coroutine scope. The clamp helpers define how far a
 * zoomed image may move, and the small factory functions wrap a page's animatables into actions
 * chosen by a kind code.
 */
package app.alnerio.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import coil.compose.AsyncImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Full-screen pager over [images], starting at [index]: pinch, double tap and keys zoom; arrows page or pan. */
@Composable
fun FullscreenImageViewer(images: List<String>, index: Int, onDismiss: () -> Unit) {
    // Keeps the start page in range. Three images and index 5 give page 2; an empty list gives the
    // range 0..0, so the page is 0. The page count is read from images.size each time it is
    // needed.
    val pagerState = rememberPagerState(initialPage = index.coerceIn(0, (images.size - 1).coerceAtLeast(0))) { images.size }
    // viewerScope lives as long as the viewer; each page also creates its own pageScope below.
    val viewerScope = rememberCoroutineScope()
    val focusRequester = remember { FocusRequester() }
    // Passed both to the key handler and to syncPageScale on every page.
    val currentPageScale = remember { mutableFloatStateOf(1f) }
    val isNavigating = remember { mutableStateOf(false) }
    // Every action slot starts as null. Because the handler holds the MutableState objects, it
    // sees whatever is stored in them later.
    val zoomIn = remember { mutableStateOf<(() -> Unit)?>(null) }
    val zoomOut = remember { mutableStateOf<(() -> Unit)?>(null) }
    val toggleZoom = remember { mutableStateOf<(() -> Unit)?>(null) }
    val panLeft = remember { mutableStateOf<(() -> Unit)?>(null) }
    val panRight = remember { mutableStateOf<(() -> Unit)?>(null) }
    val panUp = remember { mutableStateOf<(() -> Unit)?>(null) }
    val panDown = remember { mutableStateOf<(() -> Unit)?>(null) }
    // Rebuilt when the pager state or the image list changes.
    val onKey = remember(pagerState, images) {
        FullscreenKeyHandler(onDismiss, pagerState, viewerScope, images, zoomIn, zoomOut, toggleZoom,
            currentPageScale, isNavigating, panLeft, panRight, panUp, panDown)
    }
    // Focus is requested once on entry so onPreviewKeyEvent receives key presses. focusRequester
    // comes before focusable in the chain, which Compose requires for the request to reach that
    // focusable.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }
    Box(
        Modifier.fillMaxSize().background(Color.Black).testTag("fullscreen_viewer")
            .focusRequester(focusRequester).focusable().onPreviewKeyEvent(onKey),
    ) {
        // Each page composes its own constraints box, animatables and effects.
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            BoxWithConstraints(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // Both viewport sizes stay at least one pixel, so they are never zero when passed
                // on to the helpers.
                val w = constraints.maxWidth.toFloat().coerceAtLeast(1f)
                val h = constraints.maxHeight.toFloat().coerceAtLeast(1f)
                val pageScope = rememberCoroutineScope()
                // remember(page) gives each page index a fresh scale at 1x and a zero offset.
                val scale = remember(page) { Animatable(1f) }
                val offset = remember(page) { Animatable(Offset.Zero, Offset.VectorConverter) }
                // Re-runs whenever this page's scale changes or the current page moves.
                LaunchedEffect(page, scale.value, pagerState.currentPage) { syncPageScale(page, pagerState, scale, currentPageScale) }
                // Re-run on a page change or a resize, so the controls capture the current
                // viewport size and pager position.
                LaunchedEffect(page, pagerState.currentPage, w, h) {
                    setUpPageControls(page, pagerState, w, h, scale, offset, pageScope, viewerScope, isNavigating, images,
                        zoomIn, zoomOut, toggleZoom, panLeft, panRight, panUp, panDown)
                }
                // The zoom resets once another page has settled.
                LaunchedEffect(page) {
                    // settledPage changes only after a scroll ends, so a page keeps its zoom
                    // during a swipe and resets once the pager rests elsewhere. The first emission
                    // also resets a page that is not the settled one.
                    snapshotFlow { pagerState.settledPage }.collect {
                        if (it != page) {
                            scale.snapTo(1f)
                            offset.snapTo(Offset.Zero)
                        }
                    }
                }
                // Keyed on the size too, so the handler gets the new viewport after a resize.
                val onTransform = remember(scale, offset, w, h) { TransformGestureHandler(w, h, scale, offset, pageScope) }
                val transformState = rememberTransformableState(onTransform)
                // Transform gestures are enabled only above 1.01x, which allows a little slack
                // around 1x. At rest the transformable is off, so horizontal drags go to the
                // pager.
                AsyncImage(
                    model = images[page],
                    contentDescription = null,
                    contentScale = ContentScale.Fit,
                    modifier = Modifier.fillMaxSize().testTag("viewer_page_$page")
                        .pointerInput(page, w, h) { with(zoomTapHandler(w, h, scale, offset, pageScope)) { invoke() } }
                        .transformable(transformState, enabled = scale.value > 1.01f)
                        .graphicsLayer {
                            // Scaling uses the default transform origin at the centre, so with a
                            // zero offset the zoomed image stays centred. The translation then
                            // moves it inside the clamp bounds.
                            scaleX = scale.value
                            scaleY = scale.value
                            translationX = offset.value.x
                            translationY = offset.value.y
                        },
                )
            }
        }
    }
}

/** Half the width the image overflows the viewport by at [scale]; 0 at 1x. */
fun maxBoundsX(viewportW: Float, scale: Float): Float = (viewportW * scale - viewportW) / 2f

/**
 * Same rule for the vertical axis. With a viewport of 800 at 2x it gives (1600 - 800) / 2 = 400;
 * below 1x the result is negative.
 */
fun maxBoundsY(viewportH: Float, scale: Float): Float = (viewportH * scale - viewportH) / 2f

/** Keeps the scaled image covering the viewport: each axis within ± its bound. */
fun clampOffset(viewportW: Float, viewportH: Float, scale: Float, offset: Offset): Offset {
    // Negative bounds below 1x become 0, which pins the offset to zero. This also keeps coerceIn
    // from getting a minimum above its maximum, which would throw.
    val maxX = maxBoundsX(viewportW, scale).coerceAtLeast(0f)
    val maxY = maxBoundsY(viewportH, scale).coerceAtLeast(0f)
    // Example: viewport 1000x800 at 1.5x gives maxX 250 and maxY 200, so the offset (300, -50)
    // becomes (250, -50).
    return Offset(offset.x.coerceIn(-maxX, maxX), offset.y.coerceIn(-maxY, maxY))
}

/**
 * The unchecked casts narrow the star-projected Animatables to the vector types ZoomAction takes;
 * there is no runtime check. zoomIn, zoomOut and toggleZoom differ only in the kind code 0, 1 and
 * 2.
 */
@Suppress("UNCHECKED_CAST")
internal fun zoomIn(scaleAnim: Animatable<Float, *>, offsetAnim: Animatable<Offset, *>, pageScope: CoroutineScope,
                    viewportW: Float, viewportH: Float): () -> Unit =
    ZoomAction(scaleAnim as Animatable<Float, AnimationVector1D>, offsetAnim as Animatable<Offset, AnimationVector2D>,
        pageScope, viewportW, viewportH, 0)

/**
 * Same cast and constructor as zoomIn, with kind 1.
 */
@Suppress("UNCHECKED_CAST")
internal fun zoomOut(scaleAnim: Animatable<Float, *>, offsetAnim: Animatable<Offset, *>, pageScope: CoroutineScope,
                     viewportW: Float, viewportH: Float): () -> Unit =
    ZoomAction(scaleAnim as Animatable<Float, AnimationVector1D>, offsetAnim as Animatable<Offset, AnimationVector2D>,
        pageScope, viewportW, viewportH, 1)

/**
 * Same cast and constructor as zoomIn, with kind 2.
 */
@Suppress("UNCHECKED_CAST")
internal fun toggleZoom(scaleAnim: Animatable<Float, *>, offsetAnim: Animatable<Offset, *>, pageScope: CoroutineScope,
                        viewportW: Float, viewportH: Float): () -> Unit =
    ZoomAction(scaleAnim as Animatable<Float, AnimationVector1D>, offsetAnim as Animatable<Offset, AnimationVector2D>,
        pageScope, viewportW, viewportH, 2)

/**
 * Passes the pager state, both coroutine scopes and the navigating flag along with the
 * animatables, and takes one horizontal pan step.
 */
@Suppress("UNCHECKED_CAST")
internal fun panLeft(scaleAnim: Animatable<Float, *>, offsetAnim: Animatable<Offset, *>, panH: Float, pagerState: PagerState,
                     viewerScope: CoroutineScope, pageScope: CoroutineScope, viewportW: Float,
                     isNavigatingState: MutableState<Boolean>, viewportH: Float): () -> Unit =
    DragReleaseTowardPrevious(scaleAnim as Animatable<Float, AnimationVector1D>, offsetAnim as Animatable<Offset, AnimationVector2D>,
        panH, pagerState, viewerScope, pageScope, viewportW, isNavigatingState, viewportH)

/**
 * The same as panLeft, but its target class also receives the image list.
 */
@Suppress("UNCHECKED_CAST")
internal fun panRight(scaleAnim: Animatable<Float, *>, offsetAnim: Animatable<Offset, *>, panH: Float, pagerState: PagerState,
                      images: List<String>, viewerScope: CoroutineScope, pageScope: CoroutineScope, viewportW: Float,
                      isNavigatingState: MutableState<Boolean>, viewportH: Float): () -> Unit =
    DragReleaseTowardNext(scaleAnim as Animatable<Float, AnimationVector1D>, offsetAnim as Animatable<Offset, AnimationVector2D>,
        panH, pagerState, images, viewerScope, pageScope, viewportW, isNavigatingState, viewportH)

/**
 * panUp and panDown share OffsetSettleAnimation and differ only in kind 0 or 1, with one vertical
 * pan step.
 */
@Suppress("UNCHECKED_CAST")
internal fun panUp(scaleAnim: Animatable<Float, *>, offsetAnim: Animatable<Offset, *>, panV: Float, pageScope: CoroutineScope,
                   viewportW: Float, viewportH: Float): () -> Unit =
    OffsetSettleAnimation(scaleAnim as Animatable<Float, AnimationVector1D>, offsetAnim as Animatable<Offset, AnimationVector2D>,
        panV, pageScope, viewportW, viewportH, 0)

@Suppress("UNCHECKED_CAST")
internal fun panDown(scaleAnim: Animatable<Float, *>, offsetAnim: Animatable<Offset, *>, panV: Float, pageScope: CoroutineScope,
                     viewportW: Float, viewportH: Float): () -> Unit =
    OffsetSettleAnimation(scaleAnim as Animatable<Float, AnimationVector1D>, offsetAnim as Animatable<Offset, AnimationVector2D>,
        panV, pageScope, viewportW, viewportH, 1)

/** Turns the pager one page back (2) or on (3), then clears the page-turn flag. */
internal fun PageTurnJob(pagerState: PagerState, pageChanging: MutableState<Boolean>, kind: Int): suspend CoroutineScope.() -> Unit = {
    try {
        // Kind 2 targets the previous page; any other kind targets the next one.
        pagerState.animateScrollToPage(if (kind == 2) pagerState.currentPage - 1 else pagerState.currentPage + 1)
    } finally {
        // The finally block clears the flag even when the scroll is cancelled, for example when
        // the scope ends or another scroll interrupts it, so the flag cannot stay true.
        pageChanging.value = false
    }
}
