/*
 * Each instance carries an enabled flag and a content lambda, and kind decides how invoke uses
 * them. Kind 1 builds a new instance of this class with kind 0 from the same two fields and passes
 * it, as a remembered composable lambda, to MathKt.DisableSelection, so that row layout runs
 * inside that scope. Kind 0 emits the row node through the composer and then runs content in it.
 * The second constructor always produces kind 2.
 */
package app.alnerio.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.`Anchor$$ExternalSyntheticOutline0`
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.work.WorkManager
import kotlin.math.MathKt

/**
 * Settings row lambdas: 0 lays out the row, 1 wraps it in a selection-disabled scope,
 * 2 forwards to the predictive back handler.
 */
class SettingsComponentsKtExternalSyntheticLambda0 : Function2<Any?, Any?, Any?> {
    val kind: Int
    val enabled: Boolean
    val content: Function2<*, *, *>

    /**
     * Invoke casts content back to ComposableLambdaImpl for kinds 0 and 1, so for those kinds
     * content must be one.
     */
    constructor(enabled: Boolean, content: ComposableLambdaImpl, kind: Int) {
        this.kind = kind
        this.enabled = enabled
        this.content = content
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val rowContent = content as ComposableLambdaImpl
                val composer = p1 as ComposerImpl
                val changed = p2 as Int
                // The body runs unless the low two flag bits equal 2, which marks the inputs as
                // unchanged; in that case skipToGroupEnd keeps the row already composed. With
                // changed 2 the call may skip, while with 0 the inputs count as changed.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Mask 1 leaves the minimum width at its default, so only the 64 minimum
                    // height applies on top of the full width.
                    val modifier = SizeKt.`defaultMinSize_VpY3zN4$default`(SizeKt.FillWholeMaxWidth, 0.0f, 64f, 1)
                    val spacing = 12f
                    // spacing is used both as the vertical padding and as the gap between
                    // children, and horizontal padding is 14. A disabled row draws at alpha 0.6.
                    val rowModifier = ClipKt.alpha(OffsetKt.padding_VpY3zN4(modifier, 14f, spacing), if (enabled) 1.0f else 0.6f)
                    val verticalAlignment = Alignment.Companion.CenterVertically
                    val policy = RowKt.rowMeasurePolicy(Arrangement.spacedBy_0680j_4(spacing), verticalAlignment,
                            composer, 54)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, rowModifier)
                    val constructor = ComposeUiNode.Companion.Constructor
                    // The node must exist, created on first insert or reused afterwards, before
                    // the Updater calls below write its measure policy, locals, key hash and
                    // modifier.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, policy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    // The key hash is written only on insert or when the remembered one differs,
                    // so an unchanged node is not updated again.
                    if (composer.inserting || composer.rememberedValue() != hashCode) {
                        `Anchor$$ExternalSyntheticOutline0`.m(hashCode, composer, hashCode, setCompositeKeyHash)
                    }
                    Updater.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                    rowContent.invoke(RowScopeInstance.INSTANCE, composer, 6)
                    // Closes the node group opened by startReusableNode, after content has emitted
                    // its children into it.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val rowContent = content as ComposableLambdaImpl
                val composer = p1 as ComposerImpl
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The inner instance is rebuilt on each run, but the composable lambda
                    // remembered under this key is kept, so DisableSelection gets one stable
                    // instance.
                    MathKt.DisableSelection(Expect_jvmKt.rememberComposableLambda(615634103,
                            SettingsComponentsKtExternalSyntheticLambda0(enabled, rowContent, 0), composer), composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val composer = p1 as ComposerImpl
                p2 as Int
                val updateChangedFlags = Updater.updateChangedFlags(1)
                WorkManager.PredictiveBackHandler(enabled, content, composer, updateChangedFlags)
                return Unit
            }
        }
    }

    // The changed flags passed here are not kept; the call always recomposes with flag 1.
    constructor(enabled: Boolean, content: Function2<*, *, *>, changed: Int) {
        this.kind = 2
        this.enabled = enabled
        this.content = content
    }
}
