/*
 * Renders the browse screen body as a composable lambda. It reads the paging item count and either
 * draws a centered empty-state column or hands the items to a lazy list or a lazy grid. The
 * AppSettings held in the itemHeightPx state picks list or grid, and the toggleSelection width
 * value sets the grid's column count. Item content comes from
 * BrowseScreenKtExternalSyntheticLambda76, which is kept in the composer's remembered slot and
 * rebuilt only when a compared input changes; its last byte argument tells it whether it feeds the
 * list or the grid. Each group started in a branch is ended in that same branch, which keeps the
 * composition's group structure balanced.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.`Arrangement$$ExternalSyntheticLambda0`
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.grid.GridCells.Fixed
import androidx.compose.material3.IconKt
import androidx.compose.material3.MaterialTheme.Values
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NeverEqualPolicy
import androidx.compose.runtime.State
import androidx.compose.runtime.StaticProvidableCompositionLocal
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.TextStyle
import androidx.core.graphics.PathParser
import androidx.paging.compose.LazyPagingItems
import androidx.tracing.Trace
import app.alnerio.R
import app.alnerio.data.local.AppDao_Impl
import app.alnerio.data.repository.AppSettings
import kotlin.math.MathKt
import kotlinx.coroutines.CoroutineScope
import okhttp3.Headers

/**
 * Captures every value the body needs when it is constructed; invoke receives the composer and the
 * change bits as untyped arguments and casts them back.
 */
class BrowseScreenKtExternalSyntheticLambda53(
    @JvmField val items: LazyPagingItems<*>,
    @JvmField val isFiltered: Boolean,
    @JvmField val isSelected: Boolean,
    @JvmField val appSettingsMap: MutableState<*>,
    @JvmField val cachedSettings: MutableState<*>,
    @JvmField val query: String,
    @JvmField val listener: Function1<*, *>,
    @JvmField val settingsFileName: CoroutineScope,
    @JvmField val iconLoader: AppDao_Impl,
    @JvmField val toggleSelection: Int,
    @JvmField val itemHeightPx: State<*>,
    @JvmField val gridColumns: MutableState<*>,
    @JvmField val cachedSearchOff: MutableState<*>,
    @JvmField val cachedDefaultInDataImpl: MutableState<*>,
) : Function2<Any?, Any?, Any?> {

    /**
     * Always returns Unit, since the real work is done through composer calls. shouldExecute reads
     * the low bits of changed to decide whether to run this group or skip it whole.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as GapComposer
        val changed = changedArg as Int
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            val itemCount: Int = items.itemCount
            // The empty state needs both zero loaded items and isFiltered false. With isFiltered
            // true and zero items, the else branch still builds an empty list or grid.
            if (itemCount == 0 && !isFiltered) {
                // Empty result: icon, "no apps" title and, while searching, a hint
                composer.startReplaceGroup(-921697807)
                // The modifier first fills all of the available size and then insets 32 on every
                // side, so the centered column sits inside that margin.
                val modifier = OffsetKt.padding_3ABfNKs(SizeKt.FillWholeMaxSize, 32.0f)
                val measurePolicy: ColumnMeasurePolicy = ColumnKt.columnMeasurePolicy(
                    OffsetKt.Center,
                    Alignment.Companion.CenterHorizontally, composer, 54
                )
                val compositeKeyHashCode = composer.compositeKeyHashCode
                // Folds the 64-bit key hash into an Int by xoring its high half into its low half.
                // For example, for 0x1_0000_0002 the shift gives 1, the xor gives 0x1_0000_0003,
                // and toInt keeps 3.
                val keyHash = (compositeKeyHashCode xor (compositeKeyHashCode ushr 32)).toInt()
                val localMap: PersistentCompositionLocalHashMap = composer.currentCompositionLocalScope()
                val materializedModifier = AbsoluteAlignment.materializeModifier(composer, modifier)
                // Opens the column's layout node. A new LayoutNode is created on first insertion,
                // and otherwise the existing one is reused. Its measure policy, composition
                // locals, key hash and modifier are then applied in that order.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(LayoutNode.Constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                Updater.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                Updater.set_impl(composer, keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                Updater.reconcile_impl(composer)
                Updater.set_impl(composer, materializedModifier, ComposeUiNode.Companion.SetModifier)
                // The "search off" icon is built once and cached
                var vector: ImageVector? = PathParser._searchOff
                // The icon is built only while the shared field is still null; every later
                // composition reuses the same ImageVector instance.
                if (vector == null) {
                    // The vector has a 24 by 24 viewport, so every path coordinate below lies in
                    // that space.
                    val builder = ImageVector.Builder(
                        "Filled.SearchOff", 24.0f, 24.0f, 24.0f,
                        24.0f, 0L, 0, false, 96
                    )
                    val black = Color.Black
                    val fill = SolidColor(black)
                    // The path named magnifierPath mixes absolute and relative segments and ends
                    // with lineTo back to its start point (15.5, 14) before closing.
                    val magnifierPath = Headers.Builder(1.toByte())
                    magnifierPath.moveTo(15.5f, 14.0f)
                    magnifierPath.horizontalLineToRelative(-0.79f)
                    magnifierPath.lineToRelative(-0.28f, -0.27f)
                    magnifierPath.curveTo(15.41f, 12.59f, 16.0f, 11.11f, 16.0f, 9.5f)
                    magnifierPath.curveTo(16.0f, 5.91f, 13.09f, 3.0f, 9.5f, 3.0f)
                    magnifierPath.curveTo(6.08f, 3.0f, 3.28f, 5.64f, 3.03f, 9.0f)
                    magnifierPath.horizontalLineToRelative(2.02f)
                    magnifierPath.curveTo(5.3f, 6.75f, 7.18f, 5.0f, 9.5f, 5.0f)
                    magnifierPath.curveTo(11.99f, 5.0f, 14.0f, 7.01f, 14.0f, 9.5f)
                    magnifierPath.reflectiveCurveTo(11.99f, 14.0f, 9.5f, 14.0f)
                    magnifierPath.curveToRelative(-0.17f, 0.0f, -0.33f, -0.03f, -0.5f, -0.05f)
                    magnifierPath.verticalLineToRelative(2.02f)
                    magnifierPath.curveTo(9.17f, 15.99f, 9.33f, 16.0f, 9.5f, 16.0f)
                    magnifierPath.curveToRelative(1.61f, 0.0f, 3.09f, -0.59f, 4.23f, -1.57f)
                    magnifierPath.lineTo(14.0f, 14.71f)
                    magnifierPath.verticalLineToRelative(0.79f)
                    magnifierPath.lineToRelative(5.0f, 4.99f)
                    magnifierPath.lineTo(20.49f, 19.0f)
                    magnifierPath.lineTo(15.5f, 14.0f)
                    magnifierPath.close()
                    // namesAndValues carries the recorded path nodes into the builder with a solid
                    // black fill. Icon later draws the vector with the tint passed below, so this
                    // black only serves as the base shape.
                    ImageVector.Builder.`addPath_oIyEayM$default`(builder, magnifierPath.namesAndValues, fill)
                    val crossFill = SolidColor(black)
                    // The second path starts at (6.47, 10.82) and makes eleven relative steps of
                    // 2.47 and 0.71, tracing a closed X-shaped outline near the lower left of the
                    // viewport.
                    val crossPath = Headers.Builder(1.toByte())
                    crossPath.moveTo(6.47f, 10.82f)
                    crossPath.lineToRelative(-2.47f, 2.47f)
                    crossPath.lineToRelative(-2.47f, -2.47f)
                    crossPath.lineToRelative(-0.71f, 0.71f)
                    crossPath.lineToRelative(2.47f, 2.47f)
                    crossPath.lineToRelative(-2.47f, 2.47f)
                    crossPath.lineToRelative(0.71f, 0.71f)
                    crossPath.lineToRelative(2.47f, -2.47f)
                    crossPath.lineToRelative(2.47f, 2.47f)
                    crossPath.lineToRelative(0.71f, -0.71f)
                    crossPath.lineToRelative(-2.47f, -2.47f)
                    crossPath.lineToRelative(2.47f, -2.47f)
                    crossPath.close()
                    ImageVector.Builder.`addPath_oIyEayM$default`(builder, crossPath.namesAndValues, crossFill)
                    vector = builder.build()
                    PathParser._searchOff = vector
                }
                val companion = Modifier.Companion.`$$INSTANCE`
                val iconModifier = SizeKt.size_3ABfNKs(companion, 64.0f)
                val local: StaticProvidableCompositionLocal = MaterialThemeKt._localMaterialTheme
                // Draws the icon at size 64 with no content description. Its tint is
                // onSurfaceVariant at half alpha, read from the Material theme composition local.
                IconKt.Icon_ww6aTOc_2(
                    vector, null, iconModifier,
                    Color.`copy_wmQWz5c$default`(
                        0.5f,
                        (composer.consume(local) as Values).colorScheme.onSurfaceVariant
                    ), composer, 432,
                    0
                )
                OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 16.0f))
                // The title uses titleLarge in onSurfaceVariant at full strength, which makes it
                // stronger than both the icon and the hint.
                val title = Trace.stringResource(R.string.no_apps_found, composer)
                val titleLarge: TextStyle = (composer.consume(local) as Values).typography.titleLarge
                TextKt.Text_Nvy7gAk(
                    title, null,
                    (composer.consume(local) as Values).colorScheme.onSurfaceVariant, 0L, 0L, null, 0L,
                    0, false, 0, 0, titleLarge, composer, 0, 0, 131066
                )
                // The hint appears only while query is non-empty. The else branch opens and ends
                // an empty replace group, so both outcomes leave a group at this position.
                if (query.length > 0) {
                    composer.startReplaceGroup(419048124)
                    // The hint is set in bodyMedium at 0.7 alpha, so it is dimmer than the title
                    // but stronger than the icon.
                    val hint = Trace.stringResource(R.string.try_different_search, composer)
                    val bodyMedium: TextStyle = (composer.consume(local) as Values).typography.bodyMedium
                    TextKt.Text_Nvy7gAk(
                        hint, null,
                        Color.`copy_wmQWz5c$default`(
                            0.7f,
                            (composer.consume(local) as Values).colorScheme.onSurfaceVariant
                        ), 0L, 0L,
                        null, 0L, 0, false, 0, 0, bodyMedium, composer, 0, 0, 131066
                    )
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(419336145)
                    composer.end(false)
                }
                // This closes the layout node opened above, and the next end closes the replace
                // group. Swapping the two would leave the groups unbalanced.
                composer.end(true)
                composer.end(false)
            } else {
                composer.startReplaceGroup(-920414779)
                // The state's value must be an AppSettings, or the cast throws. Its useListLayout
                // flag picks the list branch over the grid branch.
                val useListLayout = (itemHeightPx.value as AppSettings).useListLayout
                // Empty marks a slot that has never held a remembered value, so the first
                // composition always builds the content lambda.
                val empty: NeverEqualPolicy = Composer.Companion.Empty
                if (useListLayout) {
                    composer.startReplaceGroup(-920431953)
                    // The list uses 16 padding on every side and 10 spacing between items.
                    val padding = PaddingValuesImpl(16.0f, 16.0f, 16.0f, 16.0f)
                    val spacing = Arrangement.SpacedAligned(
                        10.0f, true,
                        `Arrangement$$ExternalSyntheticLambda0`()
                    )
                    // The eight checks are joined with a non-short-circuit or, so every check runs
                    // each time. gridColumns, cachedSearchOff and cachedDefaultInDataImpl are
                    // captured but never compared, so a change to one of them alone does not
                    // rebuild the lambda.
                    val invalid = composer.changedInstance(items) or composer.changed(isSelected) or
                        composer.changed(appSettingsMap) or composer.changed(cachedSettings) or
                        composer.changed(query) or composer.changed(listener) or
                        composer.changedInstance(settingsFileName) or composer.changedInstance(iconLoader)
                    var content = composer.rememberedValue()
                    if (invalid || content === empty) {
                        // Byte 0 tells the lambda that it is building items for the LazyColumn.
                        val lambda = BrowseScreenKtExternalSyntheticLambda76(
                            items,
                            isSelected, query, appSettingsMap, listener, settingsFileName, iconLoader, gridColumns,
                            cachedSettings, cachedSearchOff, cachedDefaultInDataImpl, 0.toByte()
                        )
                        composer.updateRememberedValue(lambda)
                        content = lambda
                    }
                    PathParser.LazyColumn(
                        null, null, padding, spacing, null, null, false, null,
                        content as Function1<Any?, Any?>, composer,
                        24960, 491
                    )
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-919187055)
                    // Number of grid columns grows with the available width
                    val itemHeightPx = if (toggleSelection > 1400) {
                        6
                    } else if (toggleSelection > 1200) {
                        5
                    } else if (toggleSelection > 900) {
                        4
                    } else if (toggleSelection > 600) {
                        3
                    } else {
                        2
                    }
                    val columns = Fixed(itemHeightPx)
                    val padding = PaddingValuesImpl(16.0f, 16.0f, 16.0f, 16.0f)
                    // The grid uses 12 spacing both vertically and horizontally, plus 16 padding
                    // on every side.
                    val verticalSpacing = Arrangement.SpacedAligned(
                        12.0f, true,
                        `Arrangement$$ExternalSyntheticLambda0`()
                    )
                    val horizontalSpacing = Arrangement.SpacedAligned(
                        12.0f, true,
                        `Arrangement$$ExternalSyntheticLambda0`()
                    )
                    val invalid = composer.changedInstance(items) or composer.changed(isSelected) or
                        composer.changed(appSettingsMap) or composer.changed(cachedSettings) or
                        composer.changed(query) or composer.changed(listener) or
                        composer.changedInstance(settingsFileName) or composer.changedInstance(iconLoader)
                    var content = composer.rememberedValue()
                    if (invalid || content === empty) {
                        // This takes the same inputs as the list branch but passes byte 1 for grid
                        // items. Its remembered slot is separate from the list's because it sits
                        // inside its own replace group.
                        val lambda = BrowseScreenKtExternalSyntheticLambda76(
                            items,
                            isSelected, query, appSettingsMap, listener, settingsFileName, iconLoader, gridColumns,
                            cachedSettings, cachedSearchOff, cachedDefaultInDataImpl, 1.toByte()
                        )
                        composer.updateRememberedValue(lambda)
                        content = lambda
                    }
                    MathKt.LazyVerticalGrid(
                        columns, null, null, padding, verticalSpacing, horizontalSpacing, null, false, null,
                        content as Function1<Any?, Any?>, composer, 1772544, 918
                    )
                    composer.end(false)
                }
                composer.end(false)
            }
        } else {
            // Skipping leaves in place everything this whole group composed last time.
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
