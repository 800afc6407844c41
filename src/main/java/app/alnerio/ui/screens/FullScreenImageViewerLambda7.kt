/*
 * Lays out one pager page on each call. It forwards its page index and every constructor value,
 * unchanged, into a FullScreenImageViewerLambda10, which becomes the content of a full-size,
 * centered BoxWithConstraints. The page content and the code that built this object therefore read
 * and write the same pager, scope, scale and zoom/pan holders. The work is gated on the composer,
 * and when the composer declines, the group is skipped.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.pager.PagerScopeImpl
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Alignment

import kotlin.jvm.functions.Function4

import kotlinx.coroutines.CoroutineScope

// Pager page content: a full-size, centered BoxWithConstraints hosting the page's image.
internal class FullScreenImageViewerLambda7(
    val pagerState: PagerState,
    val scope: CoroutineScope,
    val images: List<String>,
    val currentPageScale: MutableFloatState,
    val zoomIn: MutableState<Float?>,
    val zoomOut: MutableState<Float?>,
    val toggleZoom: MutableState<Float?>,
    val isNavigating: MutableState<Float?>,
    val panLeft: MutableState<Float?>,
    val panRight: MutableState<Float?>,
    val panUp: MutableState<Float?>,
    val panDown: MutableState<Float?>,
    val startIndex: Int,
    val pageCount: Int,
) :
    Function4<PagerScopeImpl, Int, GapComposer, Int, Unit> {
    override fun invoke(
        pagerScope: PagerScopeImpl,
        page: Int,
        composer: GapComposer,
        changed: Int
    ) {
        // The caller's flags are copied, and the page's own change state is added only when
        // neither bit of 48 is set yet. For example, changed 0 with a page the composer reports as
        // changed gives dirty 32, and an unchanged page gives 16.
        var dirty = changed
        if (dirty and 48 == 0)
            dirty = dirty or
                    if (composer.changed(page)) 32
                    else 16
        // shouldExecute gets whether dirty's bits under 145 differ from 144, plus bit 0. With
        // dirty 16, 16 and 145 is 16, which is not 144, so it passes true.
        if (composer.shouldExecute(dirty and 145 != 144, dirty and 1)) {
            OffsetKt.BoxWithConstraints(
                SizeKt.FillWholeMaxSize,
                Alignment.Center,
                Expect_jvmKt.rememberComposableLambda(
                    53189157,
                    FullScreenImageViewerLambda10(
                        page,
                        pagerState,
                        scope,
                        images,
                        currentPageScale,
                        zoomIn,
                        zoomOut,
                        toggleZoom,
                        isNavigating,
                        panLeft,
                        panRight,
                        panUp,
                        panDown,
                        startIndex,
                        pageCount,
                    ),
                    composer
                ),
                composer,
                3126,
            )
        } else {
            // Skipping keeps the previously composed box instead of rebuilding the page and its
            // content lambda.
            composer.skipToGroupEnd()
        }
    }
}
