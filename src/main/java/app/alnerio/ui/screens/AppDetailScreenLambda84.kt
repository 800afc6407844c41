/*
 * Wraps three small composable bodies in one two-argument function object, chosen by classId,
 * which the constructor picked. Each instance carries one object in target and one packed Long in
 * packedValue. It is invoked later with a GapComposer and an Int of changed flags. Id 0 draws a
 * small padded label, id 1 draws a default cursor handle, and any other id draws a pull-to-refresh
 * arrow indicator. None of the fields change after construction, so one instance draws the same
 * thing on every invocation.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.text.AndroidCursorHandle_androidKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.internal.FloatProducer
import androidx.compose.material3.pulltorefresh.PullToRefreshKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.DpSize

class AppDetailScreenLambda84 private constructor(val target: Any, val packedValue: Long, val classId: Byte) : Function2<Any, Any, Any> {

    /**
     * The arguments are swapped on the way in: the modifier becomes target and the packed DpSize
     * becomes packedValue, under id 1.
     */
    constructor(size: Long, modifier: Modifier) : this(modifier, size, 1)

    /**
     * Only progress and color are kept, as target and packedValue under id 2; changed is not
     * stored.
     */
    constructor(progress: FloatProducer, color: Long, changed: Int) : this(progress, color, 2)

    /**
     * Id 0 keeps the label text as target and the packed color Long as packedValue.
     */
    constructor(label: String, color: Long) : this(label, color, 0)

    override fun invoke(p1: Any, p2: Any): Any {
        when (classId.toInt()) {
            0 -> {
                val label = target as String
                val color = packedValue
                val composer = p1 as GapComposer
                val changed = p2 as Int
                // The body runs only when shouldExecute allows it. The second argument is false
                // only when the low two bits of changed equal 2, for example changed = 6 gives 6
                // and 3 = 2.
                if (composer.shouldExecute(changed and 0x1, (changed and 0x3) != 2)) {
                    // The current MaterialTheme values are read from the composition local, and
                    // their small label style is passed to the Text call below.
                    val labelSmall = (composer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).typography.labelSmall
                    // The label gets 4 dp of horizontal and 2 dp of vertical padding and is drawn
                    // in the packed color.
                    TextKt.Text_Nvy7gAk(
                        label, OffsetKt.padding_VpY3zN4(Modifier.Companion, 4.0f, 2.0f), color,
                        0L, 0L, null, 0L, 0, false, 0, 0, labelSmall, composer, 48, 0, 131064
                    )
                } else {
                    // Skipping still moves the composer past this group, so the slot table stays
                    // aligned with the previous composition.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val modifier = target as Modifier
                val size = packedValue
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 0x1, (changed and 0x3) != 2)) {
                    // 9205357640488583168L is the packed DpSize with both dimensions NaN (unspecified)
                    if (size != 9205357640488583168L) {
                        // Each branch opens its own replace group with a distinct key, so
                        // switching between a specified and an unspecified size replaces the
                        // content instead of reusing slots meant for the other layout.
                        composer.startReplaceGroup(-1244013944)
                        // The DpSize is unpacked into width and height, which go in as
                        // requiredSizeIn's first two bounds on top of the caller's modifier.
                        val sizedModifier = SizeKt.`requiredSizeIn_qDBjuR0$default`(
                            modifier,
                            DpSize.getWidth_D9Ej5fM(size), DpSize.getHeight_D9Ej5fM(size), 0.0f, 0.0f, 12
                        )
                        // The Box measure policy aligns its child at TopCenter and does not pass
                        // minimum constraints down to it.
                        val boxMeasure = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopCenter, false)
                        val hash = composer.compositeKeyHashCode
                        // The 64-bit composite key hash is folded to an Int by XORing its high
                        // half into its low half; for example 0x0000000100000002 gives 1 xor 2 =
                        // 3.
                        val keyHash = (hash xor (hash ushr 32)).toInt()
                        val state = composer.currentCompositionLocalScope()
                        val layoutModifier = AbsoluteAlignment.materializeModifier(composer, sizedModifier)
                        // The first composition creates a new LayoutNode, and later passes reuse
                        // the node already in the slot table.
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(LayoutNode.Constructor)
                        } else {
                            composer.useNode()
                        }
                        // Measure policy, composition locals, key hash and modifier are written to
                        // the node in this order, with the modifier set after reconcile_impl.
                        Updater.set_impl(composer, boxMeasure, ComposeUiNode.Companion.SetMeasurePolicy)
                        Updater.set_impl(composer, state, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                        Updater.set_impl(composer, keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                        Updater.reconcile_impl(composer)
                        Updater.set_impl(composer, layoutModifier, ComposeUiNode.Companion.SetModifier)
                        // Inside the sized box the handle gets no modifier of its own, so all
                        // sizing comes from the box.
                        AndroidCursorHandle_androidKt.DefaultCursorHandle(null, composer, 0, 1)
                        // end(true) closes the layout node opened by startReusableNode, then
                        // end(false) closes the replace group; these must mirror the start calls.
                        composer.end(true)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1243644858)
                        // With an unspecified size no box is built, and the caller's modifier goes
                        // straight to the handle.
                        AndroidCursorHandle_androidKt.DefaultCursorHandle(modifier, composer, 0, 0)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Any id other than 0 or 1 lands here. The changed argument p2 is not read, and
                // the indicator is called without a skip check.
                val progress = target as FloatProducer
                val composer = p1 as GapComposer
                // The indicator gets the progress producer, the packed color, and changed flags
                // computed from 1 rather than from the caller's flags.
                PullToRefreshKt.CircularArrowProgressIndicator_RPmYEkk(
                    progress, packedValue, composer,
                    Updater.updateChangedFlags(0x1)
                )
                return Unit
            }
        }
    }
}
