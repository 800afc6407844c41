/*
 * Holds four composable bodies selected by variant, fed from three untyped slots and a Boolean.
 * Variant 0 lays out a column of radio rows, one per SortOption, then a divider and a
 * reverse-order checkbox row. Variant 1 fills a row with a weighted title, subtitle and detail
 * column and a trailing chevron. Variant 2 shows an assist chip naming the current sort when
 * favourites exist. Any other variant shows two text fields and, when flag is set, a warning and a
 * switch. The secondary constructors store their arguments in the slot order that variants 2 and 1
 * read back, and every branch casts its slots unchecked.
 */
package app.alnerio.ui.components

import androidx.compose.animation.core.`Animation$_CC`
import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.`CheckboxKt$$ExternalSyntheticLambda0`
import androidx.compose.material3.ChipKt
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.`MaterialTheme$Values`
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.SwitchKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.tokens.CheckboxTokens
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.`Alignment$Companion`
import androidx.compose.ui.`Modifier$Companion`
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.`ImageVector$Builder`
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.graphics.vector.`PathNode$Close`
import androidx.compose.ui.graphics.vector.`PathNode$LineTo`
import androidx.compose.ui.graphics.vector.`PathNode$MoveTo`
import androidx.compose.ui.graphics.vector.`PathNode$RelativeLineTo`
import androidx.compose.ui.node.`ComposeUiNode$Companion`
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.DpKt
import androidx.tracing.Trace

import app.alnerio.R
import app.alnerio.data.model.SortOption
import app.alnerio.helper.TvFocusKt
import app.alnerio.helper.TvFocusLambda3
import app.alnerio.ui.screens.BrowseScreenKt
import app.alnerio.ui.screens.BrowseScreenLambda32
import app.alnerio.ui.screens.BrowseScreenLambda63
import app.alnerio.ui.screens.BrowseScreenLambda66
import app.alnerio.viewmodel.FavoritesUi

import coil.util.`_Utils$$ExternalSyntheticBUOutline0`

import java.util.ArrayList

/**
 * first, second and third are cast per variant; flag is the reverse-order state in variant 0,
 * picks the title alpha (1.0 or 0.5) in variant 1, is handed to the chip's second composable in
 * variant 2, and decides whether the warning and switch appear otherwise.
 */
@Suppress("UNCHECKED_CAST")
class SortDialogLambda1(
    val first: Any?,
    val flag: Boolean,
    val second: Any?,
    val third: Any?,
    val variant: Byte
) : Function3<Any, GapComposer, Int, Unit?> {

    /**
     * Builds a variant 2 instance: ui goes to first, state to second and option to third, matching
     * the casts in that branch.
     */
    constructor(ui: FavoritesUi, option: SortOption, flag: Boolean, state: MutableState<*>) :
        this(ui, flag, state, option, 2)

    /**
     * Builds a variant 1 instance with title in first, subtitle in second and detail in third;
     * subtitle and detail may be null and are then not drawn.
     */
    constructor(flag: Boolean, title: String, subtitle: String?, detail: String?) :
        this(title, flag, subtitle, detail, 1)

    /**
     * Returns Unit after drawing, or null when variant 0 or 2 meets a SortOption ordinal above 3.
     * The node-setup keys fetched before the when are shared by every branch that emits a layout
     * node by hand.
     */
    override operator fun invoke(scope: Any, composer: GapComposer, changed: Int): Unit? {
        val empty = `Composer$Companion`.Empty
        val setModifier = `ComposeUiNode$Companion`.SetModifier
        val setCompositeKeyHash = `ComposeUiNode$Companion`.SetCompositeKeyHash
        val setCompositionLocals = `ComposeUiNode$Companion`.SetResolvedCompositionLocals
        val setMeasurePolicy = `ComposeUiNode$Companion`.SetMeasurePolicy
        val nodeConstructor = LayoutNode.Constructor
        val companion = `Modifier$Companion`.`$$INSTANCE`
        when (variant.toInt()) {
            0 -> {
                val onReverseChange = first as Function1<Boolean, Unit>
                val onSortChange = second as Function1<SortOption, Unit>
                val selected = third as SortOption
                // Rows place children from the start and centre them vertically; both values are
                // reused by every option row and by the reverse-order row.
                val rowArrangement = OffsetKt.Start_2
                val centerVertically = `Alignment$Companion`.CenterVertically
                // The flags are masked with 0x11 here: the body runs whenever the result differs
                // from 16, so changed = 16 allows a skip while changed = 0 or 17 forces it to run.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Emits the outer Column node by hand: policy, key hash, locals and
                    // materialized modifier are gathered first, then startReusableNode opens the
                    // node group that the final composer.end(true) of this branch closes.
                    val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, `Alignment$Companion`.Start, composer, 0)
                    val keyHash = composer.compositeKeyHashCode
                    val localMap = composer.currentCompositionLocalScope()
                    val columnModifier = AbsoluteAlignment.materializeModifier(composer, companion)
                    composer.startReusableNode()
                    // Folds the 64-bit composite key hash into an int
                    val columnHash = (keyHash xor (keyHash ushr 32)).toInt()
                    // On the first composition a new LayoutNode is created; on later passes
                    // useNode reuses the one already recorded, so the Updater calls below only
                    // write values that differ from the stored ones.
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, localMap, setCompositionLocals)
                    Updater.set_impl(composer, columnHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, columnModifier, setModifier)
                    // The option loop sits in a replace group with a fixed key, so its rows are
                    // kept together as one unit; end(false) right after the loop closes it.
                    composer.startReplaceGroup(1560440039)
                    // One row per SortOption entry in declaration order; the visible label is
                    // chosen from the ordinal, not from string resources.
                    for (entry in SortOption.entries) {
                        val text = when (entry.ordinal) {
                            0 -> "Name"
                            1 -> "Recently Updated"
                            2 -> "Size"
                            3 -> "Recently Added"
                            else -> {
                                // For an ordinal outside 0 to 3 the whole invoke ends with null
                                // after this call, without drawing the rest of the column.
                                `_Utils$$ExternalSyntheticBUOutline0`.`m$1`()
                                return null
                            }
                        }
                        val fillWidth = SizeKt.FillWholeMaxWidth
                        // Kotlin's or on Booleans does not short-circuit, so both changed checks
                        // run on every pass and the composer's slot reads stay in the same order;
                        // the cached click is rebuilt only when the callback or the entry ordinal
                        // differs.
                        val rowChanged = composer.changed(onSortChange) or composer.changed(entry.ordinal)
                        var rowClick = composer.rememberedValue()
                        if (rowChanged || rowClick === empty) {
                            // Variant 0 of SortOptionSelectAction calls onSortChange(entry), so a
                            // tap anywhere on the row selects that option.
                            rowClick = SortOptionSelectAction(onSortChange, entry, 0)
                            composer.updateRememberedValue(rowClick)
                        }
                        // clickable comes before padding in the chain, so the click area also
                        // covers the 8 dp of vertical padding around the row.
                        val rowModifier = OffsetKt.`padding_VpY3zN4$default`(
                            ScrollKt.`clickable_oSLSa3U$default`(fillWidth, false, null, rowClick as Function0<Unit>, 15),
                            0.0f, 8.0f, 1
                        )
                        val rowPolicy = RowKt.rowMeasurePolicy(rowArrangement, centerVertically, composer, 48)
                        val rowKeyHash = composer.compositeKeyHashCode
                        val rowHash = (rowKeyHash xor (rowKeyHash ushr 32)).toInt()
                        val rowLocalMap = composer.currentCompositionLocalScope()
                        val materializedRowModifier = AbsoluteAlignment.materializeModifier(composer, rowModifier)
                        // Each row repeats the node-emission sequence used for the column; the
                        // composer.end(true) after its label closes this row node.
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor)
                        } else {
                            composer.useNode()
                        }
                        Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                        Updater.set_impl(composer, rowLocalMap, setCompositionLocals)
                        Updater.set_impl(composer, rowHash, setCompositeKeyHash)
                        Updater.reconcile_impl(composer)
                        Updater.set_impl(composer, materializedRowModifier, setModifier)
                        // Selection is by equality with the current entry, so exactly one row is
                        // marked when selected is one of the entries.
                        val isSelected = selected == entry
                        // The radio click is remembered in its own slot after the row's, under the
                        // same keys; variant 1 of SortOptionSelectAction also forwards the entry
                        // to onSortChange, so row and radio behave alike.
                        val radioChanged = composer.changed(onSortChange) or composer.changed(entry.ordinal)
                        var radioClick = composer.rememberedValue()
                        if (radioChanged || radioClick === empty) {
                            radioClick = SortOptionSelectAction(onSortChange, entry, 1)
                            composer.updateRememberedValue(radioClick)
                        }
                        val onRadioClick = radioClick as Function0<Unit>
                        val local = MaterialThemeKt._localMaterialTheme
                        // Selected radios use the theme primary colour and unselected ones
                        // onSurfaceVariant, both re-read on each composition.
                        CardKt.RadioButton(
                            isSelected, onRadioClick, null, false,
                            CardKt.colors_ro_MJ88(
                                (composer.consume(local) as `MaterialTheme$Values`).colorScheme.primary,
                                (composer.consume(local) as `MaterialTheme$Values`).colorScheme.onSurfaceVariant,
                                composer
                            ),
                            composer, 0
                        )
                        // 8 dp gap between the radio button and its label.
                        OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, 8.0f))
                        val bodyLarge = (composer.consume(local) as `MaterialTheme$Values`).typography.bodyLarge
                        TextKt.Text_Nvy7gAk(
                            text, null,
                            (composer.consume(local) as `MaterialTheme$Values`).colorScheme.onSurface, 0L, 0L,
                            null, 0L, 0, false, 0, 0, bodyLarge, composer, 0, 0, 131066
                        )
                        composer.end(true)
                    }
                    // Closes the replace group that wraps the option loop, before the divider is
                    // emitted as the column's next child.
                    composer.end(false)
                    // The divider with 8 dp of vertical padding separates the option rows from the
                    // reverse-order row.
                    CardKt.HorizontalDivider_9IZ8Weo(
                        OffsetKt.`padding_VpY3zN4$default`(companion, 0.0f, 8.0f, 1),
                        0.0f, 0L, composer, 6, 6
                    )
                    val fillWidth = SizeKt.FillWholeMaxWidth
                    // The row click captures both onReverseChange and flag, so it is rebuilt
                    // whenever either of them changes.
                    val reverseChanged = composer.changed(onReverseChange) or composer.changed(flag)
                    var reverseClick = composer.rememberedValue()
                    if (reverseChanged || reverseClick === empty) {
                        reverseClick = `CheckboxKt$$ExternalSyntheticLambda0`(onReverseChange, flag, 2)
                        composer.updateRememberedValue(reverseClick)
                    }
                    val rowModifier = OffsetKt.`padding_VpY3zN4$default`(
                        ScrollKt.`clickable_oSLSa3U$default`(fillWidth, false, null, reverseClick as Function0<Unit>, 15),
                        0.0f, 8.0f, 1
                    )
                    val rowPolicy = RowKt.rowMeasurePolicy(rowArrangement, centerVertically, composer, 48)
                    val rowKeyHash = composer.compositeKeyHashCode
                    val rowHash = (rowKeyHash xor (rowKeyHash ushr 32)).toInt()
                    val rowLocalMap = composer.currentCompositionLocalScope()
                    val materializedRowModifier = AbsoluteAlignment.materializeModifier(composer, rowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, rowLocalMap, setCompositionLocals)
                    Updater.set_impl(composer, rowHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materializedRowModifier, setModifier)
                    // Checkbox colours are assembled by hand: primary for the checked box and
                    // border, onSurfaceVariant for the unchecked border, transparent for the
                    // unchecked fills, and Color.Unspecified for every other slot.
                    val local = MaterialThemeKt._localMaterialTheme
                    val primary = (composer.consume(local) as `MaterialTheme$Values`).colorScheme.primary
                    val onSurfaceVariant = (composer.consume(local) as `MaterialTheme$Values`).colorScheme.onSurfaceVariant
                    val unspecified = Color.Unspecified
                    val colorScheme = (composer.consume(local) as `MaterialTheme$Values`).colorScheme
                    // defaults is cached on the ColorScheme itself: the first checkbox drawn with
                    // a given scheme builds CheckboxColors from CheckboxTokens and stores it, and
                    // later compositions with that same scheme reuse the stored value.
                    var defaults = colorScheme.defaultCheckboxColorsCached
                    if (defaults == null) {
                        val selectedIcon = ColorSchemeKt.fromToken(colorScheme, CheckboxTokens.SelectedIconColor)
                        val transparentColor = Color.Transparent
                        val selectedDisabledIcon = ColorSchemeKt.fromToken(colorScheme, CheckboxTokens.SelectedDisabledIconColor)
                        val selectedContainerToken = CheckboxTokens.SelectedContainerColor
                        val selectedContainer = ColorSchemeKt.fromToken(colorScheme, selectedContainerToken)
                        val disabledContainerToken = CheckboxTokens.SelectedDisabledContainerColor
                        val disabledContainer = ColorSchemeKt.fromToken(colorScheme, disabledContainerToken)
                        val disabledOpacity = CheckboxTokens.SelectedDisabledContainerOpacity
                        // Disabled colours are the token colour with
                        // SelectedDisabledContainerOpacity applied through copy.
                        val disabledCheckedBox = Color.`copy_wmQWz5c$default`(disabledOpacity, disabledContainer)
                        val disabledIndeterminateBox = Color.`copy_wmQWz5c$default`(
                            disabledOpacity, ColorSchemeKt.fromToken(colorScheme, disabledContainerToken)
                        )
                        val checkedBorder = ColorSchemeKt.fromToken(colorScheme, selectedContainerToken)
                        val uncheckedBorder = ColorSchemeKt.fromToken(colorScheme, CheckboxTokens.UnselectedOutlineColor)
                        val disabledBorder = Color.`copy_wmQWz5c$default`(
                            disabledOpacity, ColorSchemeKt.fromToken(colorScheme, disabledContainerToken)
                        )
                        val unselectedDisabledOutline = ColorSchemeKt.fromToken(colorScheme, CheckboxTokens.UnselectedDisabledOutlineColor)
                        // The unchecked disabled border uses UnselectedDisabledContainerOpacity
                        // rather than the selected opacity used by the other disabled colours.
                        val disabledUncheckedBorder = Color.`copy_wmQWz5c$default`(
                            CheckboxTokens.UnselectedDisabledContainerOpacity, unselectedDisabledOutline
                        )
                        val disabledIndeterminateBorder = Color.`copy_wmQWz5c$default`(
                            disabledOpacity, ColorSchemeKt.fromToken(colorScheme, disabledContainerToken)
                        )
                        defaults = CheckboxColors(
                            selectedIcon, transparentColor, selectedContainer, transparentColor, disabledCheckedBox,
                            transparentColor, disabledIndeterminateBox, checkedBorder, uncheckedBorder, disabledBorder,
                            disabledUncheckedBorder, disabledIndeterminateBorder, selectedDisabledIcon
                        )
                        colorScheme.defaultCheckboxColorsCached = defaults
                    }
                    // 16L is the packed value of an unspecified colour; those fall back to the cached defaults
                    val transparent = Color.Transparent
                    // Color.Unspecified carries that 16L value, so this slot and every other one
                    // given unspecified takes the cached default; for example checkedCheckmark
                    // becomes defaults.checkedCheckmarkColor.
                    val checkedCheckmark = if (unspecified != 16L) unspecified else defaults.checkedCheckmarkColor
                    // Transparent does not equal 16L, so the unchecked checkmark stays transparent
                    // instead of falling back to the default.
                    val uncheckedCheckmark = if (transparent != 16L) {
                        transparent
                    } else {
                        defaults.uncheckedCheckmarkColor
                    }
                    // The primary comparison is computed once and reused for both checkedBox and
                    // checkedBorder.
                    val primaryCompare = primary.compareTo(16L)
                    val checkedBox = if (primaryCompare != 0) {
                        primary
                    } else {
                        defaults.checkedBoxColor
                    }
                    val uncheckedBox = if (transparent != 16L) transparent else defaults.uncheckedBoxColor
                    val disabledCheckedBox = if (unspecified != 16L) unspecified else defaults.disabledCheckedBoxColor
                    val disabledUncheckedBox = if (transparent != 16L) transparent else defaults.disabledUncheckedBoxColor
                    val disabledIndeterminateBox = if (unspecified != 16L) unspecified else defaults.disabledIndeterminateBoxColor
                    val checkedBorder = if (primaryCompare == 0) defaults.checkedBorderColor else primary
                    // The theme's onSurfaceVariant is used unless it is itself the unspecified
                    // value.
                    val uncheckedBorder = if (onSurfaceVariant == 16L) defaults.uncheckedBorderColor else onSurfaceVariant
                    val disabledBorder = if (unspecified != 16L) unspecified else defaults.disabledBorderColor
                    val disabledUncheckedBorder = if (unspecified != 16L) unspecified else defaults.disabledUncheckedBorderColor
                    val disabledIndeterminateBorder = if (unspecified != 16L) unspecified else defaults.disabledIndeterminateBorderColor
                    val disabledCheckmark = if (unspecified == 16L) defaults.disabledCheckmarkColor else unspecified
                    // The checkbox reports its changes straight to onReverseChange, separately
                    // from the row click remembered above.
                    CardKt.Checkbox(
                        flag, onReverseChange, null, false,
                        CheckboxColors(
                            checkedCheckmark, uncheckedCheckmark, checkedBox, uncheckedBox, disabledCheckedBox,
                            disabledUncheckedBox, disabledIndeterminateBox, checkedBorder, uncheckedBorder,
                            disabledBorder, disabledUncheckedBorder, disabledIndeterminateBorder, disabledCheckmark
                        ),
                        composer, 0
                    )
                    OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, 8.0f))
                    // Unlike the option labels, this text comes from the reverse_order string
                    // resource.
                    val reverseText = Trace.stringResource(R.string.reverse_order, composer)
                    val bodyLarge = (composer.consume(local) as `MaterialTheme$Values`).typography.bodyLarge
                    TextKt.Text_Nvy7gAk(
                        reverseText, null,
                        (composer.consume(local) as `MaterialTheme$Values`).colorScheme.onSurface, 0L, 0L, null,
                        0L, 0, false, 0, 0, bodyLarge, composer, 0, 0, 131066
                    )
                    // The first end closes the reverse-order row node, the second the outer column
                    // node opened at the start of this branch.
                    composer.end(true)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                // Unit marks a normal finish; only the ordinal fallback returns null.
                return Unit
            }
            1 -> {
                val title = first as String
                val subtitle = second as String?
                val detail = third as String?
                val rowScope = scope as RowScope
                // dirty extends changed: when bits 1 and 2 are both clear, the composer is asked
                // about the scope and 4 (changed) or 2 (same) is merged in. For example changed =
                // 16 with an unchanged scope gives dirty = 18, and 18 and 0x13 is 18, so a skip is
                // allowed; changed = 0 gives dirty = 2 and the body runs.
                var dirty = changed
                if ((dirty and 6) == 0) {
                    dirty = dirty or if (composer.changed(rowScope)) 4 else 2
                }
                if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                    // weight with fill true gives the text column all the row width the chevron
                    // does not use, and the 12 dp end padding keeps the text away from the icon.
                    val columnModifier = OffsetKt.`padding_qDBjuR0$default`(
                        rowScope.weight(companion, true), 0.0f, 0.0f, 12.0f, 0.0f, 11
                    )
                    val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, `Alignment$Companion`.Start, composer, 0)
                    val keyHash = composer.compositeKeyHashCode
                    val columnHash = (keyHash xor (keyHash ushr 32)).toInt()
                    val localMap = composer.currentCompositionLocalScope()
                    val materializedModifier = AbsoluteAlignment.materializeModifier(composer, columnModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, localMap, setCompositionLocals)
                    Updater.set_impl(composer, columnHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materializedModifier, setModifier)
                    // The title keeps full onSurface alpha when flag is true and is drawn at half
                    // alpha when it is false.
                    val bodyLarge = CardKt.getTypography(composer).bodyLarge
                    TextKt.Text_Nvy7gAk(
                        title, null,
                        Color.`copy_wmQWz5c$default`(if (flag) 1.0f else 0.5f, CardKt.getColorScheme(composer).onSurface),
                        0L, 0L, null, 0L, 2, false, 1, 0, bodyLarge, composer, 0, 24960, 110586
                    )
                    // The subtitle is drawn only when it is non-null and not blank; each outcome
                    // has its own replace group key, so switching between shown and hidden
                    // replaces that group instead of reusing its slots.
                    if (subtitle != null && !subtitle.isBlank()) {
                        composer.startReplaceGroup(-1666199114)
                        val bodyMedium = CardKt.getTypography(composer).bodyMedium
                        TextKt.Text_Nvy7gAk(
                            subtitle, null, CardKt.getColorScheme(composer).onSurfaceVariant, 0L, 0L,
                            null, 0L, 2, false, 1, 0, bodyMedium, composer, 0, 24960, 110586
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1665939210)
                        composer.end(false)
                    }
                    // Detail follows the same rule, with a 2 dp spacer above its bodySmall text.
                    if (detail != null && !detail.isBlank()) {
                        composer.startReplaceGroup(-1665882170)
                        OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 2.0f))
                        val bodySmall = CardKt.getTypography(composer).bodySmall
                        TextKt.Text_Nvy7gAk(
                            detail, null, CardKt.getColorScheme(composer).onSurfaceVariant, 0L, 0L,
                            null, 0L, 2, false, 2, 0, bodySmall, composer, 0, 24960, 110586
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1665559274)
                        composer.end(false)
                    }
                    // Closes the text column node, so the chevron becomes the row's next child
                    // after it.
                    composer.end(true)
                    // Lazily builds and caches the chevron icon
                    var chevron = DpKt._chevronRight
                    // The vector is stored in the top-level field DpKt._chevronRight, so once
                    // built it is shared by every row and every later composition.
                    if (chevron == null) {
                        // 24 by 24 viewport with a black fill; the tint given to Icon below
                        // decides the colour actually shown.
                        val builder = `ImageVector$Builder`(
                            "Filled.ChevronRight", 24.0f, 24.0f,
                            24.0f, 24.0f, 0L, 0, false, 96
                        )
                        val fill = SolidColor(Color.Black)
                        val pathNodes = ArrayList<PathNode>(32)
                        pathNodes.add(`PathNode$MoveTo`(10.0f, 6.0f))
                        pathNodes.add(`PathNode$LineTo`(8.59f, 7.41f))
                        pathNodes.add(`PathNode$LineTo`(13.17f, 12.0f))
                        pathNodes.add(`PathNode$RelativeLineTo`(-4.58f, 4.59f))
                        pathNodes.add(`PathNode$LineTo`(10.0f, 18.0f))
                        pathNodes.add(`PathNode$RelativeLineTo`(6.0f, -6.0f))
                        pathNodes.add(`PathNode$Close`.INSTANCE)
                        `ImageVector$Builder`.`addPath_oIyEayM$default`(builder, pathNodes, fill)
                        chevron = builder.build()
                        DpKt._chevronRight = chevron
                    }
                    // A null content description marks the chevron as decorative; it is tinted
                    // onSurfaceVariant.
                    IconKt.Icon_ww6aTOc_2(
                        chevron, null, null, CardKt.getColorScheme(composer).onSurfaceVariant,
                        composer, 48, 4
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val ui = first as FavoritesUi
                val option = third as SortOption
                val sortMenuState = second as MutableState<*>
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Nothing is drawn while the favourites list is empty; the shown and empty
                    // outcomes use separate replace groups.
                    if (!ui.favorites.isEmpty()) {
                        composer.startReplaceGroup(-1033197996)
                        val text: String
                        // Each sort option reads its label from a string resource inside its own
                        // replace group, so changing the option replaces that group.
                        when (option.ordinal) {
                            0 -> {
                                composer.startReplaceGroup(1767787715)
                                text = Trace.stringResource(R.string.sort_name, composer)
                                composer.end(false)
                            }
                            1 -> {
                                composer.startReplaceGroup(1767790182)
                                text = Trace.stringResource(R.string.sort_updated, composer)
                                composer.end(false)
                            }
                            2 -> {
                                composer.startReplaceGroup(1767792643)
                                text = Trace.stringResource(R.string.sort_size, composer)
                                composer.end(false)
                            }
                            3 -> {
                                composer.startReplaceGroup(1767795044)
                                text = Trace.stringResource(R.string.sort_added, composer)
                                composer.end(false)
                            }
                            else -> {
                                // An unknown ordinal closes its group and makes invoke return null
                                // without drawing the chip.
                                composer.startReplaceGroup(1767786320)
                                composer.end(false)
                                `_Utils$$ExternalSyntheticBUOutline0`.`m$1`()
                                return null
                            }
                        }
                        // 8 dp of end padding after the chip.
                        val chipModifier = OffsetKt.`padding_qDBjuR0$default`(
                            `Modifier$Companion`.`$$INSTANCE`, 0.0f,
                            0.0f, 8.0f, 0.0f, 11
                        )
                        // The click lambda is created on the first composition and kept
                        // afterwards, holding the sortMenuState passed on that first pass.
                        var chipClick = composer.rememberedValue()
                        if (chipClick === empty) {
                            chipClick = BrowseScreenLambda66(sortMenuState, 3)
                            composer.updateRememberedValue(chipClick)
                        }
                        // The label composable receives the resolved text and the second
                        // composable receives flag; both are remembered under fixed keys, so the
                        // same lambda objects are reused across recompositions.
                        ChipKt.AssistChip(
                            chipClick as Function0<Unit>,
                            Expect_jvmKt.rememberComposableLambda(1103214947, BrowseScreenLambda32(text, 9), composer),
                            chipModifier,
                            false,
                            Expect_jvmKt.rememberComposableLambda(426857472, BrowseScreenLambda63(5, flag), composer),
                            null, null, null, null, null, null, composer, 25014, 8168
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1031801663)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Any variant other than 0, 1 or 2 reads its slots as two String states and a
                // Boolean state.
                val secondaryFieldState = first as MutableState<String>
                val primaryFieldState = second as MutableState<String>
                val insecureHttpState = third as MutableState<Boolean>
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, `Alignment$Companion`.Start, composer, 0)
                    val keyHash = composer.compositeKeyHashCode
                    val localMap = composer.currentCompositionLocalScope()
                    val columnModifier = AbsoluteAlignment.materializeModifier(composer, companion)
                    composer.startReusableNode()
                    val columnHash = (keyHash xor (keyHash ushr 32)).toInt()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, localMap, setCompositionLocals)
                    Updater.set_impl(composer, columnHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, columnModifier, setModifier)
                    // The primary field shows the current state value and writes edits back
                    // through the remembered change lambda.
                    val primaryValue = primaryFieldState.value
                    val fillWidth = SizeKt.FillWholeMaxWidth
                    // This lambda is created on the first composition only, whereas the secondary
                    // field's lambda is rebuilt whenever secondaryFieldState changes.
                    var primaryChange = composer.rememberedValue()
                    if (primaryChange === empty) {
                        primaryChange = TvFocusLambda3(primaryFieldState, 20)
                        composer.updateRememberedValue(primaryChange)
                    }
                    CardKt.OutlinedTextField(
                        primaryValue, primaryChange as Function1<String, Unit>, fillWidth, false, false, null,
                        BrowseScreenKt.primaryFieldLabel, BrowseScreenKt.primaryFieldPlaceholder, null, null, false,
                        null, null, null, true, 0, 0, null, null, composer, 14156208, 12582912, 8257336
                    )
                    // 8 dp between the two text fields.
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 8.0f))
                    val secondaryValue = secondaryFieldState.value
                    val secondaryChanged = composer.changed(secondaryFieldState)
                    var secondaryChange = composer.rememberedValue()
                    if (secondaryChanged || secondaryChange === empty) {
                        secondaryChange = TvFocusLambda3(secondaryFieldState, 21)
                        composer.updateRememberedValue(secondaryChange)
                    }
                    CardKt.OutlinedTextField(
                        secondaryValue, secondaryChange as Function1<String, Unit>, fillWidth, false, false, null,
                        BrowseScreenKt.secondaryFieldLabel, BrowseScreenKt.secondaryFieldPlaceholder, null, null, false,
                        null, null, null, true, 0, 0, null, null, composer, 14156160, 12582912, 8257336
                    )
                    // With flag false only an empty replace group is emitted; with flag true a
                    // warning in the error colour, a 4 dp gap and the switch row follow.
                    if (flag) {
                        composer.startReplaceGroup(-877341751)
                        OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 12.0f))
                        val warning = Trace.stringResource(R.string.insecure_http_warning, composer)
                        val local = MaterialThemeKt._localMaterialTheme
                        val bodySmall = (composer.consume(local) as `MaterialTheme$Values`).typography.bodySmall
                        TextKt.Text_Nvy7gAk(
                            warning, null,
                            (composer.consume(local) as `MaterialTheme$Values`).colorScheme.error, 0L, 0L, null,
                            0L, 0, false, 0, 0, bodySmall, composer, 0, 0, 131066
                        )
                        OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 4.0f))
                        val centerVertically = `Alignment$Companion`.CenterVertically
                        val rowPolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, centerVertically, composer, 48)
                        val rowKeyHash = composer.compositeKeyHashCode
                        val rowHash = (rowKeyHash xor (rowKeyHash ushr 32)).toInt()
                        val rowLocalMap = composer.currentCompositionLocalScope()
                        val rowModifier = AbsoluteAlignment.materializeModifier(composer, companion)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor)
                        } else {
                            composer.useNode()
                        }
                        Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                        Updater.set_impl(composer, rowLocalMap, setCompositionLocals)
                        `Animation$_CC`.m(rowHash, composer, setCompositeKeyHash, composer)
                        Updater.set_impl(composer, rowModifier, setModifier)
                        // The switch shows insecureHttpState and writes through a lambda that is
                        // rebuilt whenever that state object changes.
                        val allowInsecure = insecureHttpState.value
                        val insecureChanged = composer.changed(insecureHttpState)
                        var insecureChange = composer.rememberedValue()
                        if (insecureChanged || insecureChange === empty) {
                            insecureChange = TvFocusLambda3(insecureHttpState, 22)
                            composer.updateRememberedValue(insecureChange)
                        }
                        // The switch modifier is tvFocusRing with a 16 dp rounded-corner shape.
                        SwitchKt.Switch(
                            allowInsecure, insecureChange as Function1<Boolean, Unit>,
                            TvFocusKt.tvFocusRing_6a0pyJM(
                                companion,
                                RoundedCornerShapeKt.RoundedCornerShape_0680j_4(16.0f), composer, 2
                            ),
                            false, null, composer, 0, 120
                        )
                        OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, 8.0f))
                        TextKt.Text_Nvy7gAk(
                            Trace.stringResource(R.string.allow_insecure_http, composer), null, 0L,
                            0L, 0L, null, 0L, 0, false, 0, 0,
                            (composer.consume(local) as `MaterialTheme$Values`).typography.bodyMedium, composer, 0,
                            0, 131070
                        )
                        // Closes the switch row node, then the flag replace group.
                        composer.end(true)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-876386517)
                        composer.end(false)
                    }
                    // Closes the column node opened at the top of this branch.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
