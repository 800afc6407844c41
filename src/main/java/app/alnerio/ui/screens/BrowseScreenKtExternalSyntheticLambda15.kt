/*
 * Holds one of four single-argument bodies, chosen by classId, along with two stored objects and a
 * boolean. Body 0 fills a lazy list with up to 20 items. Bodies 1 and 2 add accessibility
 * semantics for a pager and for a snackbar. Body 3 may set a boolean state and then passes a
 * string to a callback. The state-and-function constructor selects body 3 and the list constructor
 * selects body 0. The general constructor takes classId directly, so its caller must store first
 * and second in the types that the chosen body casts them to.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.pager.DefaultPagerState
import androidx.compose.foundation.pager.`PagerKt$$ExternalSyntheticLambda2`
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.`SliderState$$ExternalSyntheticLambda0`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.paneTitle
import app.alnerio.di.SessionResultFlowFactory
import coil.util.ContinuationCallback
import kotlinx.coroutines.CoroutineScope

class BrowseScreenKtExternalSyntheticLambda15 : Function1<Any?, Any?> {
    /**
     * 0 runs the list body, 1 the pager semantics and 2 the snackbar semantics. Any other value,
     * including the 3 set by the first constructor, runs the string-forwarding body.
     */
    val classId: Byte
    val flag: Boolean
    val second: Any?
    val first: Any?

    constructor(state: MutableState<*>, function: Function1<*, *>, z: Boolean) {
        classId = 3
        flag = z
        second = function
        first = state
    }

    constructor(list: List<*>, z: Boolean, function: Function1<*, *>) {
        classId = 0
        first = list
        flag = z
        second = function
    }

    /**
     * This form serves bodies 1 and 2, or any other classId. If classId does not match the stored
     * types, nothing fails here; the ClassCastException comes only when invoke runs.
     */
    constructor(z: Boolean, first: Any?, second: Any?, classId: Byte) {
        this.classId = classId
        this.flag = z
        this.first = first
        this.second = second
    }

    // classId selects which of the merged lambda bodies runs
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                val list = first as List<*>
                val function1 = second as Function1<*, *>
                val LazyColumn = arg as LazyListIntervalContent
                // Only the first 20 apps are kept. A shorter list yields all of its apps and an
                // empty list yields zero items. For example, 35 apps give a size of 20.
                val apps = list.take(20)
                val keyFactory = SessionResultFlowFactory(21)
                val size = apps.size
                val callback = ContinuationCallback(keyFactory, apps, 12)
                val contentType = UpdatesItemKeyLookup(apps, 2)
                val items = BrowseScreenKtInstallFromDialogItems(apps, flag, function1)
                // The same trimmed list feeds the keys, the content types and the item content, so
                // indexes 0 until size line up across all three.
                LazyColumn.items(size, callback, contentType, ComposableLambdaImpl(802480018, true, items))
                return Unit
            }
            1 -> {
                val defaultPagerState = first as DefaultPagerState
                val coroutineScope = second as CoroutineScope
                val semantics = arg as SemanticsPropertyReceiver
                // flag picks the axis. True registers page up and page down, and false registers
                // page left and page right. The last constructor argument, 0 to 3, picks the
                // direction of each action.
                if (flag) {
                    val pageUp = `PagerKt$$ExternalSyntheticLambda2`(defaultPagerState, coroutineScope, 0)
                    semantics.set(SemanticsActions.PageUp, AccessibilityAction(null, pageUp))
                    val pageDown = `PagerKt$$ExternalSyntheticLambda2`(defaultPagerState, coroutineScope, 1)
                    semantics.set(SemanticsActions.PageDown, AccessibilityAction(null, pageDown))
                } else {
                    val pageLeft = `PagerKt$$ExternalSyntheticLambda2`(defaultPagerState, coroutineScope, 2)
                    semantics.set(SemanticsActions.PageLeft, AccessibilityAction(null, pageLeft))
                    val pageRight = `PagerKt$$ExternalSyntheticLambda2`(defaultPagerState, coroutineScope, 3)
                    semantics.set(SemanticsActions.PageRight, AccessibilityAction(null, pageRight))
                }
                return Unit
            }
            2 -> {
                val title = first as String
                val snackbarData = second as SnackbarHostState.SnackbarDataImpl
                val semantics2 = arg as SemanticsPropertyReceiver
                // The region is marked polite only when flag is set. The dismiss action and the
                // pane title are always set.
                if (flag) {
                    semantics2.liveRegion = LiveRegionMode.Polite
                }
                val dismiss = `SliderState$$ExternalSyntheticLambda0`(snackbarData, 27)
                semantics2.set(SemanticsActions.Dismiss, AccessibilityAction(null, dismiss))
                semantics2.paneTitle = title
                return Unit
            }
            else -> {
                val function12 = second as Function1<String, Any?>
                val mutableState = first as MutableState<Boolean>
                val it = arg as String
                // The state is set before the callback runs, so anything the callback reads from
                // it already sees true. When flag is false the state is left as it was, not reset
                // to false.
                if (flag) {
                    mutableState.value = true
                }
                function12.invoke(it)
                return Unit
            }
        }
    }
}
