/*
 * Provides composable content bodies, each a (composer, changed) function that renders the
 * captured text. The variant byte fixed at construction chooses what is drawn. Variant 0 builds a
 * row with a search icon, a spacer and a one-line label that falls back to a hint resource when
 * the text is empty. Variant 5 hands the text to SectionTitle, and variant 8 formats it into a
 * sort prefix string. The remaining variants draw the text alone, with differing theme style or
 * color. Every branch except 5 first asks the composer whether to run and otherwise skips to the
 * group end, and each one returns Unit.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.TextStyle
import androidx.core.viewtree.ViewTree
import androidx.tracing.Trace

import app.alnerio.R

import kotlin.Unit
import kotlin.jvm.functions.Function2

/**
 * Holds only the text and the variant. Nothing reassigns the variant, so one instance renders the
 * same branch on every call.
 */
class BrowseScreenLambda32(
    @JvmField val text: String,
    @JvmField val variant: Byte,
    ) : Function2<Any, Any, Any> {

    /**
     * Always yields variant 5, so instances built this way render SectionTitle whatever flags is.
     */
    constructor(text: String, flags: Int) : this(text, 5.toByte())

    override fun invoke(p1: Any, p2: Any): Any {
        when (variant.toInt()) {
            0 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                // The body runs only when shouldExecute agrees, given bit 0 of changed and whether
                // the low two bits differ from 2. For example, changed = 2 passes false as the
                // second argument and changed = 3 passes true. On refusal, skipToGroupEnd keeps
                // the previously emitted content.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Fills all available size, with 16 given as the first padding value; the
                    // trailing 2 is the defaults mask for the omitted argument.
                    val modifier: Modifier = OffsetKt.`padding_VpY3zN4$default`(SizeKt.FillWholeMaxSize, 16.0f, 0.0f, 2)
                    val vertical: BiasAlignment.Vertical = Alignment.Companion.CenterVertically
                    // Children are placed from the start and centered vertically.
                    val policy: RowMeasurePolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, vertical, composer, 48)
                    val compositeKeyHashCode = composer.compositeKeyHashCode
                    // Folds the 64-bit key hash into an Int by xoring its high half into its low
                    // half. For example, 0x0000000100000002 becomes 3.
                    val keyHash = (compositeKeyHashCode xor (compositeKeyHashCode ushr 32)).toInt()
                    val localMap: PersistentCompositionLocalHashMap = composer.currentCompositionLocalScope()
                    val materialized: Modifier = AbsoluteAlignment.materializeModifier(composer, modifier)
                    // Emit the row layout node, reusing the existing one when recomposing
                    composer.startReusableNode()
                    // A fresh node is created only on first insertion; on recomposition the
                    // existing node is reused, and the setters below push the current values onto
                    // it.
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, policy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    // Reconciles the node before the modifier is applied, so the materialized
                    // modifier goes onto a node whose policy, locals and key hash are already set.
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                    val search: ImageVector = ViewTree.getSearch()
                    val local = MaterialThemeKt._localMaterialTheme
                    // Draws the search icon with no content description, tinted onSurfaceVariant
                    // from the theme read through the composition local.
                    IconKt.Icon_ww6aTOc_2(search, null, null,
                            (composer.consume(local) as MaterialTheme.Values).colorScheme.onSurfaceVariant, composer,
                            48, 4)
                    OffsetKt.Spacer(composer, SizeKt.size_3ABfNKs(Modifier.Companion, 16.0f))
                    composer.startReplaceGroup(-1006367999)
                    // An empty query shows the search_hint string instead. The replace group gives
                    // this lookup its own slot range.
                    val text2: String = if (text.length == 0) Trace.stringResource(R.string.search_hint, composer) else text
                    composer.end(false)
                    val bodyLarge: TextStyle = (composer.consume(local) as MaterialTheme.Values).typography.bodyLarge
                    val color: Long
                    // The hint uses the dimmer onSurfaceVariant and a real query uses onSurface.
                    // Each branch has its own replace group key, so switching between empty and
                    // non-empty text replaces that slot content and does not try to match it.
                    if (text.length == 0) {
                        composer.startReplaceGroup(-1132473897)
                        color = (composer.consume(local) as MaterialTheme.Values).colorScheme.onSurfaceVariant
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1132378882)
                        color = (composer.consume(local) as MaterialTheme.Values).colorScheme.onSurface
                        composer.end(false)
                    }
                    // A weight of 1 with fill makes the label take the row width left after the
                    // icon and the 16-wide spacer.
                    TextKt.Text_Nvy7gAk(text2, LayoutWeightElement(1.0f, true), color, 0L, 0L, null, 0L,
                            2, false, 1, 0, bodyLarge, composer, 0, 24960, 110584)
                    // Closes the node opened by startReusableNode; the two calls must stay paired.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            1 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Same text as the plain variants, but colored onSurface from the theme.
                    val onSurface: Long = (composer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).colorScheme.onSurface
                    TextKt.Text_Nvy7gAk(text, null, onSurface, 0L, 0L, null, 0L, 0, false, 1, 0, null, composer, 0,
                            24576, 245754)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            2 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Plain text with all defaults; variants 4, 6, 7, 9, 10, 11 and 12 repeat this
                    // exact call.
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                            262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            3 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val local = MaterialThemeKt._localMaterialTheme
                    // Both the headlineSmall style and the onSurface color come from the same
                    // theme local, which is consumed twice.
                    val headlineSmall: TextStyle = (composer.consume(local) as MaterialTheme.Values).typography.headlineSmall
                    val onSurface: Long = (composer.consume(local) as MaterialTheme.Values).colorScheme.onSurface
                    TextKt.Text_Nvy7gAk(text, null, onSurface, 0L, 0L, null, 0L, 0, false, 0, 0, headlineSmall,
                            composer, 0, 0, 131066)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            4 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                            262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            5 -> {
                val composer = p1 as GapComposer
                p2 as Int
                // No shouldExecute check here; p2 is ignored, and SectionTitle gets changed flags
                // built from the constant 1.
                AppDetailScreenKt.SectionTitle(text, composer, Updater.updateChangedFlags(1))
                return Unit
            }

            6 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                            262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            7 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                            262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            8 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The string comes from sort_prefix with the text as its only format argument,
                    // so the resource decides where the text appears.
                    TextKt.Text_Nvy7gAk(Trace.stringResource(R.string.sort_prefix, arrayOf<Any>(text), composer), null,
                            0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            9 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                            262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            10 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                            262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            11 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                            262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            12 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                            262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Any variant above 12 or below 0 ends up here and draws the text in
                    // labelSmall.
                    val labelSmall: TextStyle = (composer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).typography.labelSmall
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, labelSmall, composer, 0, 0,
                            131070)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
