/*
 * Composes either the anti-features section for a lazy list item or a compact app row, both from
 * one captured app. classId 0 and 1 call AntiFeaturesSection with app.antiFeatures. Any other
 * value builds a Row layout node by hand, holding a 56f icon and a weighted Column with the app
 * name and summary. The row path opens two nodes and must close both, inner one first, before
 * returning.
 */
package app.alnerio.ui.screens

import androidx.compose.animation.core.`Animation$_CC`
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.`Arrangement$$ExternalSyntheticLambda0`
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import app.alnerio.data.model.FDroidApp
import app.alnerio.ui.components.AppCardsKt

class AppDetailScreenKtLambda13(
    val app: FDroidApp,
    val classId: Byte,
) : Function3<Any?, Any?, Any?, Any?> {
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (classId.toInt()) {
            1 -> {
                p1 as LazyItemScopeImpl
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    AppDetailScreenKt.AntiFeaturesSection(app.antiFeatures, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            0 -> {
                p1 as LazyItemScopeImpl
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    AppDetailScreenKt.AntiFeaturesSection(app.antiFeatures, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                p1 as ColumnScopeInstance
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Row node: app icon followed by a weighted column with the texts
                    val rowModifier = OffsetKt.padding_3ABfNKs(Modifier.Companion, 12f)
                    // Children are spaced 12f apart and centred vertically, inside 12f of padding
                    // on every side.
                    val rowPolicy = RowKt.rowMeasurePolicy(
                        Arrangement.SpacedAligned(12f, true, `Arrangement$$ExternalSyntheticLambda0`()),
                        Alignment.Companion.CenterVertically,
                        composer,
                        54,
                    )
                    val rowKeyHashCode = composer.compositeKeyHashCode
                    // Folds the 64-bit key hash into an Int by xoring the high half into the low
                    // half. For example, a hash of 0x1_00000002 becomes 0x1_00000003, whose low 32
                    // bits give 3.
                    val rowKeyHash = (rowKeyHashCode xor (rowKeyHashCode ushr 32)).toInt()
                    val rowLocals = composer.currentCompositionLocalScope()
                    val rowMaterialized = AbsoluteAlignment.materializeModifier(composer, rowModifier)
                    // On first composition the composer is inserting, so a new LayoutNode is
                    // created; on later passes the existing node is reused. Each start here must
                    // be matched by one of the end(true) calls below.
                    composer.startReusableNode()
                    val nodeFactory = LayoutNode.Constructor
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
                    // The node's measure policy, composition locals and key hash are set before
                    // reconcile_impl, and the materialized modifier after it.
                    Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
                    Updater.set_impl(composer, rowLocals, setLocals)
                    val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    Updater.set_impl(composer, rowKeyHash, setKeyHash)
                    Updater.reconcile_impl(composer)
                    val setModifier = ComposeUiNode.Companion.SetModifier
                    Updater.set_impl(composer, rowMaterialized, setModifier)
                    // Emitted after the row node is set up and before the column opens, so the
                    // icon is the row's first child.
                    AppCardsKt.AppIcon_6a0pyJM(app.name, app.iconUrl, 56f, composer, 384, 0)

                    // Column node inside the row
                    val weightModifier = LayoutWeightElement(1f, true)
                    // The column takes the remaining row width through weight 1f with fill true,
                    // stacking its content from the top and aligning it to the start.
                    val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Companion.Start, composer, 0)
                    val columnKeyHashCode = composer.compositeKeyHashCode
                    val columnKeyHash = (columnKeyHashCode xor (columnKeyHashCode ushr 32)).toInt()
                    val columnLocals = composer.currentCompositionLocalScope()
                    val columnMaterialized = AbsoluteAlignment.materializeModifier(composer, weightModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, columnLocals, setLocals)
                    `Animation$_CC`.m(columnKeyHash, composer, setKeyHash, composer)
                    Updater.set_impl(composer, columnMaterialized, setModifier)
                    // AppTexts gets the app name and summary, with null for its second and third
                    // arguments.
                    AppCardsKt.AppTexts(app.name, null, null, app.summary, composer, 432)
                    // Closes the column node opened second, then the row node; dropping either
                    // call leaves the composer inside an open node.
                    composer.end(true)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
