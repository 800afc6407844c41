/*
 * Shows screen content inside the padding it receives as PaddingValues, in a form chosen by
 * variant. Variant 0 wraps the content in a Surface in the scheme's background color. That Surface
 * fills the space left after the padding, and content and padding go to a remembered inner lambda.
 * Any other variant builds a Box by hand. It opens a reusable layout node, sets the node's measure
 * policy, locals, key hash and modifier in turn, runs content inside it and closes the node.
 */
package app.alnerio.ui.components

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.runtime.`Anchor$$ExternalSyntheticOutline0`
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.`ComposerKt$$ExternalSyntheticLambda2`
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode

class BaseDialogLambda1(val content: ComposableLambdaImpl, val variant: Int) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        val values = p1 as PaddingValues
        when (variant) {
            0 -> {
                val composer = p2 as ComposerImpl
                var changed = p3 as Int
                // If bits 1–2 are zero, the caller did not say whether the padding changed.
                // composer.changed then compares it with the stored value and records 4 if it
                // changed or 2 if it is the same.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(values)) 4 else 2
                }
                // Example: unchanged padding adds 2. If bit 4 is also set and bit 0 is clear,
                // changed and 0x13 equals 18, so the group may be skipped.
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    SurfaceKt.Surface_T9BRK9s(OffsetKt.padding(SizeKt.FillWholeMaxSize, values), null,
                        (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).background, 0L, 0.0f, 0.0f,
                        Expect_jvmKt.rememberComposableLambda(-857774133,
                            `ComposerKt$$ExternalSyntheticLambda2`(3, content, values), composer), composer, 12582912, 122)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val composer = p2 as ComposerImpl
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(values)) 4 else 2
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // Inlined Box filling the padded area
                    val modifier: Modifier = OffsetKt.padding(SizeKt.FillWholeMaxSize, values)
                    val policy: MeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, false)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap: PersistentCompositionLocalMap = composer.currentCompositionLocalScope()
                    val materialized: Modifier = AbsoluteAlignment.materializeModifier(composer, modifier)
                    val constructor = ComposeUiNode.Companion.Constructor
                    // On first composition a new node is created; later the existing node is
                    // reused. The setters below act on whichever node is current.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, policy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    // The hash is written only when inserting or when the remembered hash differs.
                    if (composer.inserting || composer.rememberedValue() != hashCode) {
                        `Anchor$$ExternalSyntheticOutline0`.m(hashCode, composer, hashCode, setCompositeKeyHash)
                    }
                    Updater.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                    // Content runs after the node is set up, so whatever it emits becomes a child
                    // of this Box.
                    content.invoke(composer, 0)
                    // Closes the node opened by startReusableNode. Without this call, the
                    // composer's groups would not balance.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
