/*
 * Draws one small piece of screen content per call, and a single byte fixed at construction
 * decides which piece. Each invoke call treats p1 as the composer, and in most branches it treats
 * p2 as the changed flags. Branches 0x1 through 0x1b test those flags first, then emit one Text
 * built from a string resource, emit one Icon, or skip the group. Branches 0x0, 0x1c and else
 * ignore p2 and hand off to BrowseScreenKt composables. Branch 0x15 builds a row layout node by
 * hand, and four icon vectors are built on first use and kept in static fields that are read again
 * on later calls.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.`Arrangement$$ExternalSyntheticLambda0`
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.DpKt
import androidx.core.graphics.PathParser
import androidx.core.viewtree.ViewTree
import androidx.room.Room
import androidx.room.TransactorKt
import androidx.tracing.Trace
import app.alnerio.R
import okhttp3.Headers

// Composable content lambdas of the screens; classId selects which one runs.
class UpdatesScreenLambda18(private val classId: Byte) : Function2<Any?, Any?, Unit> {

    /**
     * Accepts an extra Int and discards it, so the instance it builds is the same as the one the
     * primary constructor builds. Two lambdas with equal classId behave identically whatever Int
     * is passed here.
     */
    constructor(classId: Byte, unused: Int) : this(classId)

    /**
     * Both parameters arrive untyped, and every branch casts p1 to GapComposer. The flag-checking
     * branches also cast p2 to Int, so a caller passing other types fails with a
     * ClassCastException at the cast rather than drawing nothing.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        // The empty Modifier companion, used only as the start of the size and padding chains in
        // branches 0x2, 0x15 and the 18-unit icon inside 0x15.
        val modifier = Modifier
        // classId is a signed Byte and toInt keeps its sign. So every id from 0x1d to 0x7f and
        // every negative id falls into the else branch, not just a single extra value.
        when (classId.toInt()) {
 // p2 is never read here. EmptyUpdatesCard receives the value of updateChangedFlags(1), so it gets
 // the same flags on every call no matter what the caller passed in.
 0x0 -> {
                val composer = p1 as GapComposer
                BrowseScreenKt.EmptyUpdatesCard(
                    Updater.updateChangedFlags(1),
                    composer,
                )
            }
 0x1 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                // The skip test shared by branches 0x1 to 0x1b. With changed = 2, (2 and 3) == 2,
                // so skip is true and shouldExecute receives (0, false). With changed = 3, (3 and
                // 3) is 3, so skip is false and shouldExecute receives (1, true). With changed =
                // 0, the call gets (0, true).
                val skip = (changed and 3) == 2
                // When shouldExecute returns false, control goes to skipToGroupEnd, which keeps
                // what was emitted earlier for this group in place instead of leaving the group
                // empty.
                if (composer.shouldExecute(changed and 1, !skip)) {
                    // Supplies only the rotate_mirrors string and the composer; color, size, style
                    // and the other options are passed as zero, null or false. The other plain
                    // label branches below have the same shape and differ only in the string
                    // resource they read.
                    TextKt.Text_Nvy7gAk(
                        Trace.stringResource(R.string.rotate_mirrors, composer),
                        null,
                        0L,
                        0L,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        0x3fffe,
                    )
                } else {
                    // Required on the skip path so the composer moves past this group's existing
                    // content; returning without it would leave the group's position unbalanced.
                    composer.skipToGroupEnd()
                }
            }
 0x2 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                val skip = (changed and 3) == 2
                if (composer.shouldExecute(changed and 1, !skip)) {
                    // Draws the vector from Room.getClear() with a null content description. The
                    // size chain starts from the empty Modifier and asks for 20 in each dimension.
                    IconKt.Icon_ww6aTOc_2(
                        Room.getClear(),
                        null,
                        SizeKt.size_3ABfNKs(modifier, 20f),
                        0L,
                        composer,
                        0x1b0,
                        8,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
 0x3 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                val skip = (changed and 3) == 2
                if (composer.shouldExecute(changed and 1, !skip)) {
                    // The only plain label that passes a color. The error color is read from the
                    // current MaterialTheme through composer.consume, so it follows whatever theme
                    // is in effect at composition time.
                    TextKt.Text_Nvy7gAk(
                        Trace.stringResource(R.string.delete_repository, composer),
                        null,
                        composer.consume(MaterialThemeKt._localMaterialTheme).colorScheme.error,
                        0L,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        0x3fffa,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
 0x4 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                val skip = (changed and 3) == 2
                if (composer.shouldExecute(changed and 1, !skip)) {
                    // Label for use_onion; nothing but the string resource separates it from
                    // branch 0x1.
                    TextKt.Text_Nvy7gAk(
                        Trace.stringResource(R.string.use_onion, composer),
                        null,
                        0L,
                        0L,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        0x3fffe,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
 0x5 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                val skip = (changed and 3) == 2
                if (composer.shouldExecute(changed and 1, !skip)) {
                    // Label for mirror_strategy, with no color or style argument.
                    TextKt.Text_Nvy7gAk(
                        Trace.stringResource(R.string.mirror_strategy, composer),
                        null,
                        0L,
                        0L,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        0x3fffe,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
 0x6 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                val skip = (changed and 3) == 2
                if (composer.shouldExecute(changed and 1, !skip)) {
                    // Label for trust_mode, with no color or style argument.
                    TextKt.Text_Nvy7gAk(
                        Trace.stringResource(R.string.trust_mode, composer),
                        null,
                        0L,
                        0L,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        0x3fffe,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
 0x7 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                val skip = (changed and 3) == 2
                if (composer.shouldExecute(changed and 1, !skip)) {
                    // Label for pins_label; branch 0x8 that follows shows pins_placeholder the
                    // same way.
                    TextKt.Text_Nvy7gAk(
                        Trace.stringResource(R.string.pins_label, composer),
                        null,
                        0L,
                        0L,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        0x3fffe,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
 0x8 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                val skip = (changed and 3) == 2
                if (composer.shouldExecute(changed and 1, !skip)) {
                    TextKt.Text_Nvy7gAk(
                        Trace.stringResource(R.string.pins_placeholder, composer),
                        null,
                        0L,
                        0L,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        0x3fffe,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
 0x9 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                val skip = (changed and 3) == 2
                if (composer.shouldExecute(changed and 1, !skip)) {
                    // Label for custom_ca_pem, with no color or style argument.
                    TextKt.Text_Nvy7gAk(
                        Trace.stringResource(R.string.custom_ca_pem, composer),
                        null,
                        0L,
                        0L,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        0x3fffe,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
 0xa -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                val skip = (changed and 3) == 2
                if (composer.shouldExecute(changed and 1, !skip)) {
                    // Passes a style: bodyMedium from the theme typography, read through
                    // composer.consume on each execution, takes the place of the null style used
                    // by the plain labels.
                    TextKt.Text_Nvy7gAk(
                        Trace.stringResource(R.string.search_settings, composer),
                        null,
                        0L,
                        0L,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        composer.consume(MaterialThemeKt._localMaterialTheme).typography.bodyMedium,
                        composer,
                        0,
                        0,
                        0x1fffe,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
 0xb -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                val skip = (changed and 3) == 2
                if (composer.shouldExecute(changed and 1, !skip)) {
                    // Search vector with a null description, tinted onSurfaceVariant from the
                    // theme. Branch 0xd draws the same vector but passes the search string as its
                    // description and 0L as its color.
                    IconKt.Icon_ww6aTOc_2(
                        ViewTree.getSearch(),
                        null,
                        null,
                        composer.consume(MaterialThemeKt._localMaterialTheme).colorScheme.onSurfaceVariant,
                        composer,
                        0x30,
                        4,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
 0xc -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                val skip = (changed and 3) == 2
                if (composer.shouldExecute(changed and 1, !skip)) {
                    // Close vector labelled with action_close and tinted onSurfaceVariant. Branch
                    // 0x13 reuses the same vector with the dismiss label and the onErrorContainer
                    // color instead.
                    IconKt.Icon_ww6aTOc_2(
                        Trace.getClose(),
                        Trace.stringResource(R.string.action_close, composer),
                        null,
                        composer.consume(MaterialThemeKt._localMaterialTheme).colorScheme.onSurfaceVariant,
                        composer,
                        0,
                        4,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
 0xd -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                val skip = (changed and 3) == 2
                if (composer.shouldExecute(changed and 1, !skip)) {
                    // Search vector with a readable description; the size and color arguments are
                    // left null and 0L.
                    IconKt.Icon_ww6aTOc_2(
                        ViewTree.getSearch(),
                        Trace.stringResource(R.string.search, composer),
                        null,
                        0L,
                        composer,
                        0,
                        12,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
 0xe -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                val skip = (changed and 3) == 2
                if (composer.shouldExecute(changed and 1, !skip)) {
                    // Branch 0x16 emits exactly this icon and description, so a change made here
                    // has to be repeated there or the two places will differ.
                    IconKt.Icon_ww6aTOc_2(
                        DpKt.getMoreVert(),
                        Trace.stringResource(R.string.more_options, composer),
                        null,
                        0L,
                        composer,
                        0,
                        12,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
 0xf -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                val skip = (changed and 3) == 2
                if (composer.shouldExecute(changed and 1, !skip)) {
                    // Label for import_settings. Branch 0x11 shows export_settings the same way,
                    // and each of them has an icon branch next to it (0x10 and 0x12).
                    TextKt.Text_Nvy7gAk(
                        Trace.stringResource(R.string.import_settings, composer),
                        null,
                        0L,
                        0L,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        0x3fffe,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
 0x10 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                val skip = (changed and 3) == 2
                if (composer.shouldExecute(changed and 1, !skip)) {
                    // The vector is built once and cached.
                    var downloadIcon = PathParser._download
                    // Null only until the first time any call reaches this point; after that,
                    // every composition reads the stored ImageVector and skips building the path.
                    if (downloadIcon == null) {
                        // Default size and viewport are both 24 by 24, so one viewport unit maps
                        // to one unit of the icon's default size. The vector is named
                        // Filled.Download.
                        val vectorBuilder = ImageVector.Builder("Filled.Download", 24f, 24f, 24f, 24f, 0L, 0, false, 0x60)
                        // All subpaths recorded below are filled with this single solid black
                        // brush.
                        val fill = SolidColor(Color.Black)
                        val pathBuilder = Headers.Builder(1)
                        // First subpath, the bar: from (5,20) it goes 14 right to (19,20), 2 up to
                        // (19,18), back to x = 5, then down to y = 20. The result is a 14 by 2
                        // rectangle.
                        pathBuilder.moveTo(5f, 20f)
                        pathBuilder.horizontalLineToRelative(14f)
                        pathBuilder.verticalLineToRelative(-2f)
                        pathBuilder.horizontalLineTo(5f)
                        pathBuilder.verticalLineTo(20f)
                        pathBuilder.close()
                        // Second subpath, the arrow: (19,9) to (15,9), up to (15,3), across to
                        // (9,3), down 6 to (9,9), out to (5,9), then 7 right and 7 down to the tip
                        // at (12,16), and back to (19,9). The tip ends 2 units above the bar.
                        pathBuilder.moveTo(19f, 9f)
                        pathBuilder.horizontalLineToRelative(-4f)
                        pathBuilder.verticalLineTo(3f)
                        pathBuilder.horizontalLineTo(9f)
                        pathBuilder.verticalLineToRelative(6f)
                        pathBuilder.horizontalLineTo(5f)
                        pathBuilder.lineToRelative(7f, 7f)
                        pathBuilder.lineTo(19f, 9f)
                        pathBuilder.close()
                        // The commands recorded on pathBuilder are passed as namesAndValues and
                        // become one path filled with the black brush, so the bar and the arrow
                        // share that fill.
                        ImageVector.Builder.`addPath_oIyEayM$default`(vectorBuilder, pathBuilder.namesAndValues, fill)
                        val built = vectorBuilder.build()
                        // Written before the icon is drawn, so the next composition sees a
                        // non-null value at the check above.
                        PathParser._download = built
                        downloadIcon = built
                    }
                    // No content description is passed; the flags argument differs from the close
                    // icons in branches 0xc and 0x13.
                    IconKt.Icon_ww6aTOc_2(
                        downloadIcon,
                        null,
                        null,
                        0L,
                        composer,
                        0x30,
                        12,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
 0x11 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                val skip = (changed and 3) == 2
                if (composer.shouldExecute(changed and 1, !skip)) {
                    TextKt.Text_Nvy7gAk(
                        Trace.stringResource(R.string.export_settings, composer),
                        null,
                        0L,
                        0L,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        0x3fffe,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
 0x12 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                val skip = (changed and 3) == 2
                if (composer.shouldExecute(changed and 1, !skip)) {
                    // The same build-once pattern as branch 0x10, but kept in PathParser._upload.
                    // Each icon has its own field, so building one never replaces the other.
                    var uploadIcon = PathParser._upload
                    if (uploadIcon == null) {
                        val vectorBuilder = ImageVector.Builder("Filled.Upload", 24f, 24f, 24f, 24f, 0L, 0, false, 0x60)
                        val fill = SolidColor(Color.Black)
                        val pathBuilder = Headers.Builder(1)
                        pathBuilder.moveTo(5f, 20f)
                        pathBuilder.horizontalLineToRelative(14f)
                        pathBuilder.verticalLineToRelative(-2f)
                        pathBuilder.horizontalLineTo(5f)
                        pathBuilder.verticalLineTo(20f)
                        pathBuilder.close()
                        // The bar is identical to the download icon's. The arrow goes from (5,10)
                        // to (9,10), down 6 to (9,16), across 6 to (15,16), up to (15,10), out to
                        // (19,10), then 7 left and 7 up to the tip at (12,3). It points upward,
                        // away from the bar.
                        pathBuilder.moveTo(5f, 10f)
                        pathBuilder.horizontalLineToRelative(4f)
                        pathBuilder.verticalLineToRelative(6f)
                        pathBuilder.horizontalLineToRelative(6f)
                        pathBuilder.verticalLineToRelative(-6f)
                        pathBuilder.horizontalLineToRelative(4f)
                        pathBuilder.lineToRelative(-7f, -7f)
                        pathBuilder.lineTo(5f, 10f)
                        pathBuilder.close()
                        ImageVector.Builder.`addPath_oIyEayM$default`(vectorBuilder, pathBuilder.namesAndValues, fill)
                        val built = vectorBuilder.build()
                        PathParser._upload = built
                        uploadIcon = built
                    }
                    IconKt.Icon_ww6aTOc_2(
                        uploadIcon,
                        null,
                        null,
                        0L,
                        composer,
                        0x30,
                        12,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
 0x13 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                val skip = (changed and 3) == 2
                if (composer.shouldExecute(changed and 1, !skip)) {
                    // Close vector labelled with dismiss and tinted onErrorContainer, the content
                    // color that the theme pairs with errorContainer.
                    IconKt.Icon_ww6aTOc_2(
                        Trace.getClose(),
                        Trace.stringResource(R.string.dismiss, composer),
                        null,
                        composer.consume(MaterialThemeKt._localMaterialTheme).colorScheme.onErrorContainer,
                        composer,
                        0,
                        4,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
 0x14 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                val skip = (changed and 3) == 2
                if (composer.shouldExecute(changed and 1, !skip)) {
                    // Restore vector, built once in the same way as the icons above but kept in
                    // TransactorKt._restore.
                    var restoreIcon = TransactorKt._restore
                    if (restoreIcon == null) {
                        val vectorBuilder = ImageVector.Builder("Filled.Restore", 24f, 24f, 24f, 24f, 0L, 0, false, 0x60)
                        val fill = SolidColor(Color.Black)
                        val pathBuilder = Headers.Builder(1)
                        // The outer subpath starts at (13,3) and curves 9 left and 9 down to
                        // (4,12). It then forms a head from (1,12) down to (4.96,16.03) and back
                        // up to (9,12), steps in to (6,12), and closes a ring of offset 7 around
                        // (13,12) with the reflective curves.
                        pathBuilder.moveTo(13f, 3f)
                        pathBuilder.curveToRelative(-4.97f, 0.0f, -9.0f, 4.03f, -9.0f, 9.0f)
                        pathBuilder.lineTo(1f, 12f)
                        pathBuilder.lineToRelative(3.89f, 3.89f)
                        pathBuilder.lineToRelative(0.07f, 0.14f)
                        pathBuilder.lineTo(9f, 12f)
                        pathBuilder.lineTo(6f, 12f)
                        pathBuilder.curveToRelative(0.0f, -3.87f, 3.13f, -7.0f, 7.0f, -7.0f)
                        pathBuilder.reflectiveCurveToRelative(7.0f, 3.13f, 7.0f, 7.0f)
                        pathBuilder.reflectiveCurveToRelative(-3.13f, 7.0f, -7.0f, 7.0f)
                        pathBuilder.curveToRelative(-1.93f, 0.0f, -3.68f, -0.79f, -4.94f, -2.06f)
                        // A 1.42 step left and down off the inner ring; the curveTo that follows
                        // returns to (13,21), the bottom of the outer ring.
                        pathBuilder.lineToRelative(-1.42f, 1.42f)
                        pathBuilder.curveTo(8.27f, 19.99f, 10.51f, 21.0f, 13.0f, 21.0f)
                        pathBuilder.curveToRelative(4.97f, 0.0f, 9.0f, -4.03f, 9.0f, -9.0f)
                        pathBuilder.reflectiveCurveToRelative(-4.03f, -9.0f, -9.0f, -9.0f)
                        pathBuilder.close()
                        // Second subpath, the hand: from (12,8) down 5 to (12,13), diagonally to
                        // (16.28,15.54), to (17,14.33), back to (13.5,12.25), up to (13.5,8) and
                        // across to (12,8).
                        pathBuilder.moveTo(12f, 8f)
                        pathBuilder.verticalLineToRelative(5f)
                        pathBuilder.lineToRelative(4.28f, 2.54f)
                        pathBuilder.lineToRelative(0.72f, -1.21f)
                        pathBuilder.lineToRelative(-3.5f, -2.08f)
                        pathBuilder.lineTo(13.5f, 8f)
                        pathBuilder.lineTo(12f, 8f)
                        pathBuilder.close()
                        ImageVector.Builder.`addPath_oIyEayM$default`(vectorBuilder, pathBuilder.namesAndValues, fill)
                        val built = vectorBuilder.build()
                        TransactorKt._restore = built
                        // Reads back the field that was just assigned, so it holds the same
                        // instance as built.
                        restoreIcon = TransactorKt._restore
                    }
                    // Labelled with stop_ignoring and tinted primary. Branch 0x17 shows the same
                    // string as plain text.
                    IconKt.Icon_ww6aTOc_2(
                        restoreIcon,
                        Trace.stringResource(R.string.stop_ignoring, composer),
                        null,
                        composer.consume(MaterialThemeKt._localMaterialTheme).colorScheme.primary,
                        composer,
                        0,
                        4,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
 0x15 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                val skip = (changed and 3) == 2
                if (composer.shouldExecute(changed and 1, !skip)) {
                    // Padding of 12 horizontally and 10 vertically around the row content.
                    var mediumPadding = OffsetKt.padding_VpY3zN4(modifier, 12f, 10f)
                    val centerVertically = Alignment.Companion.CenterVertically
                    val arrangementLambda = `Arrangement$$ExternalSyntheticLambda0`()
                    // Children are spaced 8 apart and centred vertically.
                    val rowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.SpacedAligned(8f, true, arrangementLambda), centerVertically, composer, 0x36)
                    val compositeKeyHashCode = composer.compositeKeyHashCode
                    // Folds the Long key hash into an Int by XOR of its high and low halves. For
                    // 0x0000000100000002, the shift gives 1, the XOR gives 0x0000000100000003, and
                    // toInt keeps 3.
                    val intValue = (compositeKeyHashCode xor (compositeKeyHashCode ushr 32)).toInt()
                    val persistentHashMap = composer.currentCompositionLocalScope()
                    // The padding modifier is resolved against the composer here, before the node
                    // is started.
                    val materializeModifier = AbsoluteAlignment.materializeModifier(composer, mediumPadding)
                    // Opens the node group. All set_impl calls and the child emits below belong to
                    // this node until composer.end(true).
                    composer.startReusableNode()
                    // On first composition a new LayoutNode is created. On recomposition the
                    // existing node is reused, and the setters below update it.
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    // Measure policy, composition locals, key hash and modifier are pushed onto
                    // the node in this order. The modifier is set last, after reconcile_impl.
                    Updater.set_impl(composer, rowMeasurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(composer, persistentHashMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, intValue, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materializeModifier, ComposeUiNode.Companion.SetModifier)
                    // Wifi-off vector, built once and kept in DpKt._wifiOff.
                    var wifiOffIcon = DpKt._wifiOff
                    if (wifiOffIcon == null) {
                        val vectorBuilder = ImageVector.Builder("Filled.WifiOff", 24f, 24f, 24f, 24f, 0L, 0, false, 0x60)
                        val fill = SolidColor(Color.Black)
                        val pathBuilder = Headers.Builder(1)
                        // Top arc: from (22.99,9) it curves to (8.84,4.78), steps to (11.36,7.3),
                        // curves 9.63 right to (20.99,11), and returns 2 up to (22.99,9).
                        pathBuilder.moveTo(22.99f, 9f)
                        pathBuilder.curveTo(19.15f, 5.16f, 13.8f, 3.76f, 8.84f, 4.78f)
                        pathBuilder.lineToRelative(2.52f, 2.52f)
                        pathBuilder.curveToRelative(3.47f, -0.17f, 6.99f, 1.05f, 9.63f, 3.7f)
                        pathBuilder.lineToRelative(2.0f, -2.0f)
                        pathBuilder.close()
                        // Middle right piece: from (18.99,13) it curves to (14.5,10.44), runs 3.53
                        // diagonally to (18.03,13.97) and back to about (18.99,13).
                        pathBuilder.moveTo(18.99f, 13f)
                        pathBuilder.curveToRelative(-1.29f, -1.29f, -2.84f, -2.13f, -4.49f, -2.56f)
                        pathBuilder.lineToRelative(3.53f, 3.53f)
                        pathBuilder.lineToRelative(0.96f, -0.97f)
                        pathBuilder.close()
                        // Strike and left arcs: from (2,3.05) the outline follows the left ends of
                        // the arcs, runs down to (18.98,20), turns at (20.25,18.74), then goes
                        // back up to (3.29,1.79) and closes at (2,3.05).
                        pathBuilder.moveTo(2.0f, 3.05f)
                        pathBuilder.lineTo(5.07f, 6.1f)
                        pathBuilder.curveTo(3.6f, 6.82f, 2.22f, 7.78f, 1.0f, 9.0f)
                        pathBuilder.lineToRelative(1.99f, 2.0f)
                        pathBuilder.curveToRelative(1.24f, -1.24f, 2.67f, -2.16f, 4.2f, -2.77f)
                        pathBuilder.lineToRelative(2.24f, 2.24f)
                        pathBuilder.curveTo(7.81f, 10.89f, 6.27f, 11.73f, 5.0f, 13.0f)
                        pathBuilder.verticalLineToRelative(0.01f)
                        pathBuilder.lineTo(6.99f, 15.0f)
                        pathBuilder.curveToRelative(1.36f, -1.36f, 3.14f, -2.04f, 4.92f, -2.06f)
                        pathBuilder.lineTo(18.98f, 20.0f)
                        pathBuilder.lineToRelative(1.27f, -1.26f)
                        pathBuilder.lineTo(3.29f, 1.79f)
                        pathBuilder.lineTo(2.0f, 3.05f)
                        pathBuilder.close()
                        // Bottom wedge: (9,17) to (12,20) to (15,17), then a curve back to (9,17).
                        pathBuilder.moveTo(9.0f, 17.0f)
                        pathBuilder.lineToRelative(3.0f, 3.0f)
                        pathBuilder.lineToRelative(3.0f, -3.0f)
                        pathBuilder.curveToRelative(-1.65f, -1.66f, -4.34f, -1.66f, -6.0f, 0.0f)
                        pathBuilder.close()
                        ImageVector.Builder.`addPath_oIyEayM$default`(vectorBuilder, pathBuilder.namesAndValues, fill)
                        val built = vectorBuilder.build()
                        DpKt._wifiOff = built
                        wifiOffIcon = DpKt._wifiOff
                    }
                    // The icon is 18 in size with no description and is tinted onSurfaceVariant,
                    // the same color the text next to it uses.
                    IconKt.Icon_ww6aTOc_2(
                        wifiOffIcon,
                        null,
                        SizeKt.size_3ABfNKs(modifier, 18f),
                        composer.consume(MaterialThemeKt._localMaterialTheme).colorScheme.onSurfaceVariant,
                        composer,
                        0x1b0,
                        0,
                    )
                    // The string is read inside the node group, so it is emitted as the row's
                    // second child, after the icon.
                    val text = Trace.stringResource(R.string.waiting_for_wifi, composer)
                    val bodySmall = composer.consume(MaterialThemeKt._localMaterialTheme).typography.bodySmall
                    // The second child, drawn in bodySmall type with the same onSurfaceVariant
                    // color as the icon.
                    TextKt.Text_Nvy7gAk(
                        text,
                        null,
                        composer.consume(MaterialThemeKt._localMaterialTheme).colorScheme.onSurfaceVariant,
                        0L,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        bodySmall,
                        composer,
                        0,
                        0,
                        0x1fffa,
                    )
                    // Closes the node opened by startReusableNode. The skip path never reaches it,
                    // because it takes the else branch and calls skipToGroupEnd instead.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
 0x16 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                val skip = (changed and 3) == 2
                if (composer.shouldExecute(changed and 1, !skip)) {
                    // Same icon and description as branch 0xe.
                    IconKt.Icon_ww6aTOc_2(
                        DpKt.getMoreVert(),
                        Trace.stringResource(R.string.more_options, composer),
                        null,
                        0L,
                        composer,
                        0,
                        12,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
 0x17 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                val skip = (changed and 3) == 2
                if (composer.shouldExecute(changed and 1, !skip)) {
                    // Text form of the stop_ignoring string that labels the restore icon in branch
                    // 0x14.
                    TextKt.Text_Nvy7gAk(
                        Trace.stringResource(R.string.stop_ignoring, composer),
                        null,
                        0L,
                        0L,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        0x3fffe,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
 0x18 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                val skip = (changed and 3) == 2
                if (composer.shouldExecute(changed and 1, !skip)) {
                    // Label for ignore_this_version; branch 0x19 shows ignore_all_updates the same
                    // way.
                    TextKt.Text_Nvy7gAk(
                        Trace.stringResource(R.string.ignore_this_version, composer),
                        null,
                        0L,
                        0L,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        0x3fffe,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
 0x19 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                val skip = (changed and 3) == 2
                if (composer.shouldExecute(changed and 1, !skip)) {
                    TextKt.Text_Nvy7gAk(
                        Trace.stringResource(R.string.ignore_all_updates, composer),
                        null,
                        0L,
                        0L,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        0x3fffe,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
 0x1a -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                val skip = (changed and 3) == 2
                if (composer.shouldExecute(changed and 1, !skip)) {
                    // Check vector from PathParser.getCheck(), with no description and the same
                    // flag arguments as the download and upload icons.
                    IconKt.Icon_ww6aTOc_2(
                        PathParser.getCheck(),
                        null,
                        null,
                        0L,
                        composer,
                        0x30,
                        12,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
 0x1b -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                val skip = (changed and 3) == 2
                if (composer.shouldExecute(changed and 1, !skip)) {
                    // Label for update_over_metered, with no color or style argument.
                    TextKt.Text_Nvy7gAk(
                        Trace.stringResource(R.string.update_over_metered, composer),
                        null,
                        0L,
                        0L,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        0x3fffe,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
 0x1c -> {
                val composer = p1 as GapComposer
                // Like branch 0x0, this ignores p2 and calls EmptyFavoritesContent with the flags
                // from updateChangedFlags(1).
                BrowseScreenKt.EmptyFavoritesContent(
                    Updater.updateChangedFlags(1),
                    composer,
                )
            }
            else -> {
                val composer = p1 as GapComposer
                // Reached for every id that no case above matches, negative ones included. It
                // calls WaitingForWifiBanner instead of sharing the row built in branch 0x15.
                BrowseScreenKt.WaitingForWifiBanner(
                    Updater.updateChangedFlags(1),
                    composer,
                )
            }
        }
    }
}
