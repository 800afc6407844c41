/*
 * Composable body of the slider dialog's content: it emits a column holding a tinted card, a
 * spacer, a stepped slider bound to a shared float state, and a row with the min and max labels.
 * The slider reads state.floatValue for its position and writes back through a remembered
 * SettingsDialogsKtExternalSyntheticLambda22, which snaps each value to the step grid. The card's
 * content lambda receives the same state. Each layout node is opened with startReusableNode,
 * configured through Updater setters and closed with end(true), so the column and row calls must
 * stay paired and nested.
 */
package app.alnerio.ui.components.global

import androidx.compose.animation.core.`Animation$_CC`
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.`SearchBarKt$$ExternalSyntheticLambda3`
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.SnapshotMutableFloatStateImpl
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import kotlin.math.roundToInt

class SettingsDialogsKtExternalSyntheticLambda5(
    @JvmField val max: Float,
    @JvmField val min: Float,
    @JvmField val step: Float,
    @JvmField val state: SnapshotMutableFloatStateImpl,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val composer = o1 as GapComposer
        val intValue = o2 as Int
        // The third argument carries change flags. From its low bits, shouldExecute decides
        // whether to run the body or skip the whole group and keep the previous output.
        if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
            // Column node
            val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Companion.Start, composer, 0)
            val compositeKeyHashCode = composer.compositeKeyHashCode
            // Folds the 64-bit key hash into an Int by xoring its halves, so 0x0000000100000002
            // becomes 1 xor 2 = 3.
            val columnHash = (compositeKeyHashCode xor (compositeKeyHashCode ushr 32)).toInt()
            val columnLocals = composer.currentCompositionLocalScope()
            val companion = Modifier.Companion
            val columnModifier = AbsoluteAlignment.materializeModifier(composer, companion)
            composer.startReusableNode()
            val inserting = composer.inserting
            val nodeFactory = LayoutNode.Constructor
            // On first composition a new LayoutNode is created; on recomposition the existing node
            // is reused and the setters below update it.
            if (inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
            // The measure policy, composition locals and key hash are set before reconcile_impl,
            // and the modifier is set after it.
            Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
            Updater.set_impl(composer, columnLocals, setLocals)
            val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
            Updater.set_impl(composer, columnHash, setKeyHash)
            Updater.reconcile_impl(composer)
            val setModifier = ComposeUiNode.Companion.SetModifier
            Updater.set_impl(composer, columnModifier, setModifier)
            val fillMaxWidth = SizeKt.FillWholeMaxWidth
            // Full-width card whose container color is the primary container at 30% alpha. Its
            // content lambda is remembered under a fixed key and receives the shared state.
            CardKt.Card(
                fillMaxWidth, null,
                CardKt.cardColors_ro_MJ88(
                    Color.`copy_wmQWz5c$default`(0.3f, CardKt.getColorScheme(composer).primaryContainer), composer
                ), null,
                Expect_jvmKt.rememberComposableLambda(
                    -764790406,
                    `SearchBarKt$$ExternalSyntheticLambda3`(state, 11.toByte()), composer
                ), composer, 196614, 26
            )
            OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 24.0f))
            // Worked example for steps: min 0, max 1 and step 0.25 give (1 - 0) / 0.25 = 4, minus
            // 1 is 3 interior stops, so the thumb rests at 0, 0.25, 0.5, 0.75 or 1. A step larger
            // than twice the range rounds to 0, and the max keeps steps at 0 instead of -1.
            val max = this.max
            val min = this.min
            val step = this.step
            // Number of discrete positions between the two ends of the slider
            val steps = Math.max(0, ((max - min) / step).roundToInt() - 1)
            val floatValue = state.floatValue
            // The value-change handler is rebuilt only when min, step or max differs from the last
            // composition, or on first composition when nothing is remembered yet.
            val changed = composer.changed(min) or composer.changed(step) or composer.changed(max)
            var remembered = composer.rememberedValue()
            if (changed || remembered === Composer.Companion.Empty) {
                remembered = SettingsDialogsKtExternalSyntheticLambda22(min, step, max, state)
                composer.updateRememberedValue(remembered)
            }
            val onValueChange = remembered as Function1<Any?, Any?>
            // Closed range, so both min and max are valid slider values.
            val range = min..max
            val primary = CardKt.getColorScheme(composer).primary
            val primary1 = CardKt.getColorScheme(composer).primary
            val surfaceVariant = CardKt.getColorScheme(composer).surfaceVariant
            val unspecified = Color.Unspecified
            val defaultColors = SliderDefaults.`getDefaultSliderColors$material3`(
                (composer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).colorScheme
            )
            // 16L is the packed value of Color.Unspecified: fall back to the default colors
            val thumbColor = if (primary == 16L) defaultColors.thumbColor else primary
            val activeTrackColor = if (primary1 != 16L) primary1 else defaultColors.activeTrackColor
            // unspecified holds Color.Unspecified, whose packed value is 16L, so this check and
            // every later unspecified check fall back to defaultColors. Only the thumb, active
            // track and inactive track colors come from the theme.
            val activeTickColor: Long
            if (unspecified != 16L) {
                activeTickColor = unspecified
            } else {
                activeTickColor = defaultColors.activeTickColor
            }
            val inactiveTrackColor = if (surfaceVariant != 16L) surfaceVariant else defaultColors.inactiveTrackColor
            val inactiveTickColor = if (unspecified != 16L) unspecified else defaultColors.inactiveTickColor
            val disabledThumbColor = if (unspecified != 16L) unspecified else defaultColors.disabledThumbColor
            val disabledActiveTrackColor =
                if (unspecified != 16L) unspecified else defaultColors.disabledActiveTrackColor
            val disabledActiveTickColor =
                if (unspecified != 16L) unspecified else defaultColors.disabledActiveTickColor
            val disabledInactiveTrackColor =
                if (unspecified != 16L) unspecified else defaultColors.disabledInactiveTrackColor
            val disabledInactiveTickColor =
                if (unspecified != 16L) unspecified else defaultColors.disabledInactiveTickColor
            // Enabled slider positioned at the current state value. Dragging calls the remembered
            // handler, which stores the snapped value back into state and so drives the next
            // recomposition.
            SliderKt.Slider(
                floatValue, onValueChange, null, true, range, steps,
                SliderColors(
                    thumbColor, activeTrackColor, activeTickColor, inactiveTrackColor, inactiveTickColor,
                    disabledThumbColor, disabledActiveTrackColor, disabledActiveTickColor,
                    disabledInactiveTrackColor, disabledInactiveTickColor
                ), null, composer, 0
            )
            // Row node with the range labels
            val rowPolicy = RowKt.rowMeasurePolicy(OffsetKt.SpaceBetween, Alignment.Companion.Top, composer, 6)
            val rowKeyHashCode = composer.compositeKeyHashCode
            val rowHash = (rowKeyHashCode xor (rowKeyHashCode ushr 32)).toInt()
            val rowLocals = composer.currentCompositionLocalScope()
            val rowModifier = AbsoluteAlignment.materializeModifier(composer, fillMaxWidth)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
            Updater.set_impl(composer, rowLocals, setLocals)
            `Animation$_CC`.m(rowHash, composer, setKeyHash, composer)
            Updater.set_impl(composer, rowModifier, setModifier)
            // Labels use Float.toString, so whole numbers show with a trailing .0, for example 0.0
            // and 100.0.
            val minLabel = min.toString()
            val minLabelStyle = CardKt.getTypography(composer).labelSmall
            TextKt.Text_Nvy7gAk(
                minLabel, null, CardKt.getColorScheme(composer).onSurfaceVariant, 0L, 0L, null, 0L, 0, false,
                0, 0, minLabelStyle, composer, 0, 0, 131066
            )
            val maxLabel = max.toString()
            val maxLabelStyle = CardKt.getTypography(composer).labelSmall
            TextKt.Text_Nvy7gAk(
                maxLabel, null, CardKt.getColorScheme(composer).onSurfaceVariant, 0L, 0L, null, 0L, 0, false,
                0, 0, maxLabelStyle, composer, 0, 0, 131066
            )
            // The first end closes the row node and the second closes the column node, matching
            // the two startReusableNode calls.
            composer.end(true)
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
