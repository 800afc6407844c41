/*
 * Renders one pager page as a zoomable image. A double tap toggles between 1x and 2x around the
 * tapped point, pinch and pan work only while zoomed in, and a graphics layer applies the current
 * scale and offset. Scale and offset live in Animatables keyed on the page index. The tap handler,
 * TransformGestureHandler and the settle effect all drive them through this composition's
 * coroutine scope. While this is the current page its scale is copied into the shared scaleState,
 * and the image is loaded through Coil at widthPx by heightPx with a crossfade.
 */
package app.alnerio.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Dimension
import coil.size.Size
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class FullScreenImageViewerLambda10(
    private val index: Int,
    private val pagerState: PagerState,
    private val outerScope: CoroutineScope,
    private val images: List<String>,
    private val scaleState: MutableFloatState,
    private val offsetXState: MutableState<Float?>,
    private val offsetYState: MutableState<Float?>,
    private val dragState: MutableState<Float?>,
    private val tapState: MutableState<Float?>,
    private val zoomState: MutableState<Float?>,
    private val panState: MutableState<Float?>,
    private val swipeState: MutableState<Float?>,
    private val settleState: MutableState<Float?>,
    private val widthPx: Int,
    private val heightPx: Int,
) {
    @Composable
    operator fun invoke(boxScope: BoxWithConstraintsScope) {
        val scope: CoroutineScope = rememberCoroutineScope()
        // Coerced to at least 1, so a zero-size constraint still gives a positive extent for the
        // centre and clamp calculations below.
        val maxWidthPx: Float = boxScope.constraints.maxWidth.toFloat().coerceAtLeast(1f)
        val maxHeightPx: Float = boxScope.constraints.maxHeight.toFloat().coerceAtLeast(1f)
        // Keyed on index, so a page that gets a different index starts again at 1x with no offset.
        val scale = remember(index) { Animatable(1f) }
        val offset = remember(index) { Animatable(Offset.Zero, Offset.VectorConverter) }

        // Publishes the zoom level of the page that is currently shown
        LaunchedEffect(index, scale.value) {
            // Only the current page writes, so neighbouring pages that the pager keeps composed
            // don't overwrite the shared value; the effect reruns on every change of scale.value.
            if (pagerState.currentPage == index) {
                scaleState.floatValue = scale.value
            }
        }

        // Recreated only when the size, the animatables or the scope change, so recompositions
        // during an animation reuse the same handler.
        val onTransform = remember(scale, scope, maxWidthPx, maxHeightPx, offset) {
            TransformGestureHandler(maxWidthPx, maxHeightPx, scale, offset, scope)
        }
        val transformState = rememberTransformableState(onTransform)

        // Resets the zoom once the pager has moved to another page
        LaunchedEffect(index) {
            // settledPage changes only after a scroll comes to rest, so the zoom is dropped once
            // this page has been left, not mid-swipe; snapTo jumps without animating.
            snapshotFlow { pagerState.settledPage }.collect { page ->
                if (page != index) {
                    scale.snapTo(1f)
                    offset.snapTo(Offset.Zero)
                }
            }
        }

        val imageModifier: Modifier = Modifier.fillMaxSize()
            .pointerInput(index) {
                // Above 1.01 counts as zoomed, which leaves room for float drift, so the tap zooms
                // out to 1x; otherwise it zooms to 2x. The offset moves the tapped point toward
                // the centre. In a 1000x2000 box, a tap at (200, 500) zooming to 2x gives
                // (500-200, 1000-500)*1 = (300, 500) before clamping. Zooming out multiplies by 0,
                // so the offset returns to zero.
                detectTapGestures(
                    onDoubleTap = { tap ->
                        val targetScale = if (scale.value > 1.01f) 1f else 2f
                        val center = Offset(maxWidthPx / 2f, maxHeightPx / 2f)
                        val targetOffset = clampOffset(
                            maxWidthPx,
                            maxHeightPx,
                            targetScale,
                            (center - tap) * (targetScale - 1f),
                        )
                        scope.launch { scale.animateTo(targetScale) }
                        scope.launch { offset.animateTo(targetOffset) }
                    }
                )
            }
            // Pinch and pan only while zoomed in, so the pager can swipe otherwise
            .transformable(state = transformState, enabled = scale.value > 1.01f)
            .graphicsLayer {
                // Scaling and translating the layer leaves the laid-out size unchanged, so the
                // pager still measures a full-size page.
                scaleX = scale.value
                scaleY = scale.value
                translationX = offset.value.x
                translationY = offset.value.y
            }
        Box(modifier = imageModifier, contentAlignment = Alignment.Center) {
            val context = LocalContext.current
            // Coil decodes at the fixed widthPx by heightPx, not at the box constraints, and
            // ContentScale.Fit shows the whole image within the page.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(images.get(index))
                    .size(Size(Dimension.Pixels(widthPx), Dimension.Pixels(heightPx)))
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit,
            )
        }
    }
}
