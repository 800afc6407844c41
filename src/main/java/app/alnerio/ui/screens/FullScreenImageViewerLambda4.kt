/*
 * Builds the viewer's full-screen body: a focusable box that handles hardware keys and hosts a
 * horizontal pager whose pages are drawn by FullScreenImageViewerLambda7. Back and Escape call
 * onDismiss. The left and right arrow keys animate the pager one page at a time, kept within the
 * image list. The pager state, outer scope, size and state holders are passed unchanged to every
 * page.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScopeImpl
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class FullScreenImageViewerLambda4(
    private val focusRequester: FocusRequester,
    private val onDismiss: () -> Unit,
    private val pagerState: PagerState,
    private val outerScope: CoroutineScope,
    private val images: List<String>,
    private val offsetXState: MutableState<Float?>,
    private val offsetYState: MutableState<Float?>,
    private val dragState: MutableState<Float?>,
    private val scaleState: MutableFloatState,
    private val tapState: MutableState<Float?>,
    private val zoomState: MutableState<Float?>,
    private val panState: MutableState<Float?>,
    private val swipeState: MutableState<Float?>,
    private val settleState: MutableState<Float?>,
    private val widthPx: Int,
    private val heightPx: Int,
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // The box must hold focus for key events to reach it; focusRequester lets the enclosing
        // code give it focus, and it comes before focusable so that it targets that focus node.
        Box(
            modifier = Modifier.fillMaxSize().padding(innerPadding).focusRequester(focusRequester).focusable()
                .focusProperties { canFocus = true }
                .onPreviewKeyEvent { event ->
                    if (event.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
                    when (event.key) {
                        // Returning true consumes the key, so it is not handled again further
                        // along.
                        Key.Back, Key.Escape -> {
                            onDismiss()
                            true
                        }
                        Key.DirectionLeft -> {
                            // currentPage is read at the moment of the press; on page 0 nothing
                            // scrolls, but the key is still consumed.
                            val page = pagerState.currentPage
                            if (page > 0) {
                                outerScope.launch { pagerState.animateScrollToPage(page - 1) }
                            }
                            true
                        }
                        Key.DirectionRight -> {
                            val page = pagerState.currentPage
                            // lastIndex bounds the move: with 5 images, page 3 scrolls to 4 and
                            // page 4 stays put. An empty list has lastIndex -1, so nothing
                            // scrolls.
                            if (page < images.lastIndex) {
                                outerScope.launch { pagerState.animateScrollToPage(page + 1) }
                            }
                            true
                        }
                        else -> false
                    }
                },
            contentAlignment = Alignment.TopStart,
        ) {
            // Each page builds a fresh content object and invokes it at once with the pager scope,
            // the page number and the current composer.
            HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
                FullScreenImageViewerLambda7(
                    pagerState, outerScope, images, scaleState, offsetXState, offsetYState, dragState,
                    tapState, zoomState, panState, swipeState, settleState, widthPx, heightPx,
                )(this as PagerScopeImpl, page, currentComposer as GapComposer, 0)
            }
        }
    }
}
