/*
 * Draws one of several small icon groups for the browse screen, picked by classId, with the flag z
 * choosing the variant inside each group. invoke takes a composer and a changed-flags Int. Cases 0
 * and the else branch both build the same row: a sort icon, plus a move-down arrow when z is set.
 * Case 1 draws DebugOverlay, case 2 a favorite toggle icon, case 3 either a loading indicator or a
 * refresh icon, and case 4 a check mark only when z is set. Every path returns Unit.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.`MaterialTheme$Values`
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.`Alignment$Companion`
import androidx.compose.ui.`Modifier$Companion`
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.`ComposeUiNode$Companion`
import androidx.compose.ui.node.LayoutNode
import androidx.core.graphics.PathParser
import androidx.core.viewtree.ViewTree
import androidx.room.Room
import androidx.room.TransactorKt
import androidx.tracing.Trace
import app.alnerio.R
import app.alnerio.ui.components.AppCardsKt
import kotlin.math.MathKt

/**
 * classId picks the branch in invoke and z is the only flag each branch reads; both are fixed when
 * the object is built.
 */
class BrowseIconContent(
    private val classId: Byte,
    private val z: Boolean,
) : (Any?, Any?) -> Any {

    /**
     * This constructor always selects case 1, the DebugOverlay branch, and passes z through.
     */
    constructor(z: Boolean, i: Int) : this(1.toByte(), z)

    override fun invoke(o: Any?, o1: Any?): Any {
        // These node setters and the constructor are read on every call but used only by the row
        // branches, case 0 and the else branch.
        val setModifier = `ComposeUiNode$Companion`.SetModifier
        val setCompositeKeyHash = `ComposeUiNode$Companion`.SetCompositeKeyHash
        val setResolvedCompositionLocals = `ComposeUiNode$Companion`.SetResolvedCompositionLocals
        val setMeasurePolicy = `ComposeUiNode$Companion`.SetMeasurePolicy
        val nodeConstructor = LayoutNode.Constructor
        val modifierCompanion = `Modifier$Companion`.`$$INSTANCE`
        when (classId.toInt()) {
            0 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                // The row is emitted only when shouldExecute allows it; otherwise skipToGroupEnd
                // keeps what was drawn before. For example, intValue 2 passes 0 and false.
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    val vertical = `Alignment$Companion`.CenterVertically
                    val policy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, vertical, composer, 48)
                    val compositeKeyHashCode = composer.compositeKeyHashCode
                    // Folds the 64-bit hash into an Int by xoring its high and low halves. For
                    // example, 0x100000002 xor 0x1 gives 0x100000003, and toInt keeps 3.
                    val keyHash = (compositeKeyHashCode xor (compositeKeyHashCode ushr 32)).toInt()
                    val localMap = composer.currentCompositionLocalScope()
                    val modifier = AbsoluteAlignment.materializeModifier(composer, modifierCompanion)
                    // A new LayoutNode is created only while inserting; on recomposition the
                    // existing node is reused. Either way, the end(true) after the icons closes
                    // this node.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    // The node receives its measure policy, composition locals and key hash, then
                    // reconcile_impl runs, and the modifier is set last. The else branch repeats
                    // this same order.
                    Updater.set_impl(composer, policy, setMeasurePolicy)
                    Updater.set_impl(composer, localMap, setResolvedCompositionLocals)
                    Updater.set_impl(composer, keyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, modifier, setModifier)
                    // An 18dp sort icon labelled with the sort_by string always comes first in the
                    // row.
                    IconKt.Icon_ww6aTOc_2(Room.getSort(), Trace.stringResource(R.string.sort_by, composer),
                        SizeKt.size_3ABfNKs(modifierCompanion, 18.0f), 0L, composer, 384, 8)
                    // When z is set, a 16dp move-down arrow with no content description follows.
                    // When it is not, an empty replace group is opened and closed, so both paths
                    // produce a group.
                    if (z) {
                        composer.startReplaceGroup(502975989)
                        IconKt.Icon_ww6aTOc_2(MathKt.getMoveDown(), null, SizeKt.size_3ABfNKs(modifierCompanion, 16.0f), 0L,
                            composer, 432, 8)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(503304651)
                        composer.end(false)
                    }
                    // end(true) closes the node opened by startReusableNode.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val composer = o as GapComposer
                // o1 is not read here. The changed flags come from updateChangedFlags(1), and z is
                // passed to DebugOverlay together with the value 50.
                AppCardsKt.DebugOverlay(z, 50, composer, Updater.updateChangedFlags(1))
            }
            2 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    // When z is true, the icon is a filled favorite with the remove label and the
                    // error tint. When it is false, the icon is the favorite border with the add
                    // label and the onSurface tint.
                    val vector: ImageVector = if (z) ViewTree.getFavorite() else TransactorKt.getFavoriteBorder()
                    val description = Trace.stringResource(
                        if (z) R.string.remove_from_favorites else R.string.add_to_favorites,
                        composer
                    )
                    val tint: Long
                    if (z) {
                        composer.startReplaceGroup(818434424)
                        tint = (composer.consume(MaterialThemeKt._localMaterialTheme) as `MaterialTheme$Values`).colorScheme.error
                    } else {
                        composer.startReplaceGroup(818435164)
                        tint = (composer.consume(MaterialThemeKt._localMaterialTheme) as `MaterialTheme$Values`).colorScheme.onSurface
                    }
                    // This single end closes whichever replace group the tint branch opened.
                    composer.end(false)
                    IconKt.Icon_ww6aTOc_2(vector, description, null, tint, composer, 0, 4)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    // When z is true, a 24dp loading indicator replaces the refresh icon, which is
                    // labelled with the action_sync string.
                    if (z) {
                        composer.startReplaceGroup(-1674831482)
                        CardKt.LoadingIndicator_3IgeMak(SizeKt.size_3ABfNKs(modifierCompanion, 24.0f), 0L, null, composer,
                            6, 6)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1674712287)
                        IconKt.Icon_ww6aTOc_2(Room.getRefresh(),
                            Trace.stringResource(R.string.action_sync, composer), null, 0L, composer, 0, 12)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    // A check icon is drawn only when z is set; both paths share the end call that
                    // follows.
                    if (z) {
                        composer.startReplaceGroup(-883954578)
                        IconKt.Icon_ww6aTOc_2(PathParser.getCheck(), null, null, 0L, composer, 48, 12)
                    } else {
                        composer.startReplaceGroup(-1632738168)
                    }
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                // Any classId outside 0 to 4 lands here. The output matches case 0; only the group
                // keys differ.
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    val vertical = `Alignment$Companion`.CenterVertically
                    val policy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, vertical, composer, 48)
                    val compositeKeyHashCode = composer.compositeKeyHashCode
                    val keyHash = (compositeKeyHashCode xor (compositeKeyHashCode ushr 32)).toInt()
                    val localMap = composer.currentCompositionLocalScope()
                    val modifier = AbsoluteAlignment.materializeModifier(composer, modifierCompanion)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, policy, setMeasurePolicy)
                    Updater.set_impl(composer, localMap, setResolvedCompositionLocals)
                    Updater.set_impl(composer, keyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, modifier, setModifier)
                    IconKt.Icon_ww6aTOc_2(Room.getSort(), Trace.stringResource(R.string.sort_by, composer),
                        SizeKt.size_3ABfNKs(modifierCompanion, 18.0f), 0L, composer, 384, 8)
                    if (z) {
                        composer.startReplaceGroup(1825767744)
                        IconKt.Icon_ww6aTOc_2(MathKt.getMoveDown(), null, SizeKt.size_3ABfNKs(modifierCompanion, 16.0f), 0L,
                            composer, 432, 8)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1826050278)
                        composer.end(false)
                    }
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Every branch returns Unit, including the skipped ones.
        return Unit
    }
}
