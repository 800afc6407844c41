/*
 * Maps key-down events in the fullscreen viewer to actions. Back and Escape close the viewer.
 * Plus, minus, Enter and native key code 23 call the zoom holders. The arrows either change page
 * or pan, depending on currentPageScale. Zoom and pan behaviour lives in nullable function
 * holders, so a mapped key whose holder is still null is consumed but does nothing. Page turns run
 * on viewerScope, guarded by isNavigating, which is set before launch and cleared in finally, so
 * presses during a scroll are dropped.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type


import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch


// Key handling for the fullscreen viewer; returns true when the key was consumed.
internal class FullscreenKeyHandler(
    val onClose: () -> Unit,
    val pagerState: PagerState,
    val viewerScope: CoroutineScope,
    val images: List<String>,
    val zoomIn: MutableState<(() -> Unit)?>,
    val zoomOut: MutableState<(() -> Unit)?>,
    val toggleZoom: MutableState<(() -> Unit)?>,
    val currentPageScale: MutableFloatState,
    val isNavigating: MutableState<Boolean>,
    val panLeft: MutableState<(() -> Unit)?>,
    val panRight: MutableState<(() -> Unit)?>,
    val panUp: MutableState<(() -> Unit)?>,
    val panDown: MutableState<(() -> Unit)?>,
) :
    Function1<KeyEvent, Boolean> {
    override fun invoke(event: KeyEvent): Boolean {
        val nativeKeyEvent = event.nativeKeyEvent
        // Only KeyDown acts, and the matching key-up returns false below.
        if (event.type == KeyEventType.KeyDown) {
            when (event.key) {
                Key.Back -> onClose()
                Key.Escape -> onClose()
                Key.Plus, Key.NumPadAdd -> zoomIn.value?.invoke()
                Key.Minus, Key.NumPadSubtract -> zoomOut.value?.invoke()
                Key.Enter, Key.NumPadEnter -> toggleZoom.value?.invoke()
                Key.DirectionLeft -> {
                    // A scale at or below 1.01 counts as unzoomed, so a scale that rests just
                    // above 1 still changes page. For example, 1.005 changes page and 1.02 pans.
                    if (currentPageScale.floatValue <= 1.01f) {
                        // Left paging stops at page 0 and is skipped while another scroll is in
                        // flight.
                        if (!isNavigating.value && pagerState.currentPage > 0) {
                            // The flag is set before launching, so a second press arriving before
                            // the coroutine runs is already rejected.
                            isNavigating.value = true
                            viewerScope.launch {
                                try {
                                    pagerState.scrollToPage(pagerState.currentPage - 1)
                                } finally {
                                    // Clearing in finally runs even if the scroll is cancelled or
                                    // throws; a flag left true would block all later arrow paging.
                                    isNavigating.value = false
                                }
                            }
                        }
                    } else {
                        panLeft.value?.invoke()
                    }
                }

                Key.DirectionRight -> {
                    if (currentPageScale.floatValue <= 1.01f) {
                        // Paging right stops at the last image.
                        if (!isNavigating.value && pagerState.currentPage < images.lastIndex
                        ) {
                            // images.lastIndex is -1 for an empty list, so an empty viewer never
                            // pages right.
                            isNavigating.value = true
                            viewerScope.launch {
                                try {
                                    // currentPage is read again inside the coroutine, so the
                                    // target is the page current when the scroll starts.
                                    pagerState.scrollToPage(pagerState.currentPage + 1)
                                } finally {
                                    isNavigating.value = false
                                }
                            }
                        }
                    } else {
                        panRight.value?.invoke()
                    }
                }

                // Up and down only pan; when unzoomed they are still consumed without effect.
                Key.DirectionUp -> if (currentPageScale.floatValue > 1.01f) {
                    panUp.value?.invoke()
                }
                Key.DirectionDown -> if (currentPageScale.floatValue > 1.01f) {
                    panDown.value?.invoke()
                }

                // 23 is KEYCODE_DPAD_CENTER
                else -> if (nativeKeyEvent.keyCode == 23) {
                    toggleZoom.value?.invoke()
                } else {
                    // Unmapped keys are not consumed, so other handlers can receive them.
                    return false
                }
            }
            return true
        }
        // Events other than KeyDown are never consumed.
        return false
    }
}
