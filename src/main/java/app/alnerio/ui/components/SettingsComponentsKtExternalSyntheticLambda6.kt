/*
 * Draws the body of a settings row inside a RowScope and picks one of two layouts by kind. Both
 * layouts emit a Column node weighted to fill the free width, with a title faded when disabled and
 * an optional subtitle. Each then closes the column and adds one trailing element beside it in the
 * row. Kind 0 can also show a description and ends with a chevron icon read from
 * NavUtils._chevronRight. Kind 1 ends with CardKt.Button, which gets the stored action.
 */
package app.alnerio.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.`Anchor$$ExternalSyntheticOutline0`
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.node.ComposeUiNode
import androidx.core.app.NavUtils
import app.alnerio.ui.dialogs.SettingsDialogsKtExternalSyntheticLambda2

/**
 * Settings row contents: 0 shows texts with a trailing chevron, 1 shows texts with a trailing button.
 * [extra] holds the description text for 0 and the button action for 1.
 */
class SettingsComponentsKtExternalSyntheticLambda6 : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Set only by the constructors: 0 for the description form and 1 for the onClick form. invoke
     * treats any value other than 0 as the button layout.
     */
    val kind: Int
    /**
     * Holds a String? description for kind 0 and a Function0 for kind 1. invoke casts it by kind,
     * so the two must agree.
     */
    val extra: Any?
    val enabled: Boolean
    val title: String?
    val subtitle: String?

    constructor(onClick: Function0<*>, enabled: Boolean, title: String?, subtitle: String?) {
        this.kind = 1
        this.extra = onClick
        this.enabled = enabled
        this.title = title
        this.subtitle = subtitle
    }

    /**
     * In both branches p1 is the RowScope, p2 the composer and p3 the changed flags, read the same
     * way before the layouts diverge.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val companion = Modifier.Companion
        when (kind) {
            0 -> {
                val description = extra as String?
                val scope = p1 as RowScope
                val composer = p2 as ComposerImpl
                var changed = p3 as Int
                // If the caller left the scope's flag bits at 0, the scope is compared here and
                // marked 4 if changed or 2 if not. For example, incoming 16 with the same scope
                // becomes 18.
                if ((changed and 6) == 0) {
                    changed = changed or (if (!composer.changed(scope)) 2 else 4)
                }
                // 18 and 0x13 is 18, so an unchanged scope may skip to the group end. 20 masks to
                // 16, so the body runs.
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // Weight gives the column the width the chevron does not need. Mask 11 keeps
                    // start, top and bottom padding at their defaults, leaving a 12 end gap.
                    val modifier = OffsetKt.`padding_qDBjuR0$default`(scope.weight(companion), 0.0f, 0.0f, 12f,
                            0.0f, 11)
                    val policy = ColumnKt.columnMeasurePolicy(Arrangement.Top,
                            Alignment.Companion.Start, composer, 0)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
                    val constructor = ComposeUiNode.Companion.Constructor
                    // The column node is created on first insert or reused afterwards, and it has
                    // to exist before the Updater writes below. The key hash is rewritten only on
                    // insert or when it changed.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, policy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != hashCode) {
                        `Anchor$$ExternalSyntheticOutline0`.m(hashCode, composer, hashCode, setCompositeKeyHash)
                    }
                    Updater.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                    val typographyLocal = TypographyKt.LocalTypography
                    val bodyLarge = (composer.consume(typographyLocal) as Typography).bodyLarge
                    val colorSchemeLocal = ColorSchemeKt.LocalColorScheme
                    val onSurface = (composer.consume(colorSchemeLocal) as ColorScheme).onSurface
                    // A disabled row draws the title with onSurface at alpha 0.5 instead of 1.
                    val titleColor = Color.`copy_wmQWz5c$default`(if (enabled) 1.0f else 0.5f, onSurface)
                    TextKt.Text__4IGK_g(title, null, titleColor, 0L, 0L, 0L, 2, false, 1, 0, bodyLarge, composer, 0, 3120, 55290)
                    val subtitle = this.subtitle
                    // A subtitle that is not null or blank sits right under the title in
                    // bodyMedium with no spacer, unlike the description below.
                    if (subtitle != null && !subtitle.isBlank()) {
                        composer.startReplaceGroup(1698138699)
                        val bodyMedium = (composer.consume(typographyLocal) as Typography).bodyMedium
                        TextKt.Text__4IGK_g(subtitle, null, (composer.consume(colorSchemeLocal) as ColorScheme).onSurfaceVariant, 0L, 0L,
                                0L, 2, false, 1, 0, bodyMedium, composer, 0, 3120, 55290)
                    } else {
                        composer.startReplaceGroup(1694927719)
                    }
                    // Each branch opens exactly one replace group, so this end(false) always
                    // matches it.
                    composer.end(false)
                    // A non-blank description adds a 2 spacer and a bodySmall line in
                    // onSurfaceVariant. A null, empty or whitespace-only description adds nothing.
                    if (description != null && !description.isBlank()) {
                        composer.startReplaceGroup(1698500283)
                        OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 2f))
                        val bodySmall = (composer.consume(typographyLocal) as Typography).bodySmall
                        TextKt.Text__4IGK_g(description, null, (composer.consume(colorSchemeLocal) as ColorScheme).onSurfaceVariant, 0L, 0L,
                                0L, 2, false, 2, 0, bodySmall, composer, 0, 3120, 55290)
                    } else {
                        composer.startReplaceGroup(1694927719)
                    }
                    composer.end(false)
                    // Closing the column node before the icon makes the chevron the column's
                    // sibling in the row, after the texts.
                    composer.end(true)
                    // Chevron icon is built once and cached.
                    var vector = NavUtils._chevronRight
                    if (vector == null) {
                        // The size and the viewport are both 24 by 24, so path coordinates map one
                        // to one onto the icon.
                        val builder = ImageVector.Builder("Filled.ChevronRight", 24.0f, 24.0f,
                                24.0f, 24.0f, 0L, 0, false, 96)
                        val color = SolidColor(Color.Black)
                        val pathNodes = ArrayList<PathNode>(32)
                        // Traced: the path goes from (10,6) to (8.59,7.41) to (13.17,12). Relative
                        // (-4.58,4.59) reaches (8.59,16.59), then it goes on to (10,18), and
                        // relative (6,-6) reaches (16,12). Close returns to (10,6), which outlines
                        // a right-pointing chevron.
                        pathNodes.add(PathNode.MoveTo(10.0f, 6.0f))
                        pathNodes.add(PathNode.LineTo(8.59f, 7.41f))
                        pathNodes.add(PathNode.LineTo(13.17f, 12.0f))
                        pathNodes.add(PathNode.RelativeLineTo(-4.58f, 4.59f))
                        pathNodes.add(PathNode.LineTo(10.0f, 18.0f))
                        pathNodes.add(PathNode.RelativeLineTo(6.0f, -6.0f))
                        pathNodes.add(PathNode.Close.INSTANCE)
                        // The path is filled black, but the tint given to Icon below decides the
                        // drawn color.
                        ImageVector.Builder.`addPath_oIyEayM$default`(builder, pathNodes, color)
                        vector = builder.build()
                        NavUtils._chevronRight = vector
                    }
                    // A null content description leaves the chevron without its own accessibility
                    // label. The tint is onSurfaceVariant, the same as the secondary texts.
                    IconKt.Icon_ww6aTOc(vector, null, null, (composer.consume(colorSchemeLocal) as ColorScheme).onSurfaceVariant,
                            composer, 48, 4)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Kind 1 stores its click action in extra, so this cast holds for instances made
                // by the onClick constructor.
                val onClick = extra as Function0<*>
                val scope = p1 as RowScope
                val composer = p2 as ComposerImpl
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or (if (!composer.changed(scope)) 2 else 4)
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // This is the same weighted column with a 12 end gap, placed before the button
                    // here.
                    val modifier = OffsetKt.`padding_qDBjuR0$default`(scope.weight(companion), 0.0f, 0.0f, 12f,
                            0.0f, 11)
                    val policy = ColumnKt.columnMeasurePolicy(Arrangement.Top,
                            Alignment.Companion.Start, composer, 0)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
                    val constructor = ComposeUiNode.Companion.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, policy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != hashCode) {
                        `Anchor$$ExternalSyntheticOutline0`.m(hashCode, composer, hashCode, setCompositeKeyHash)
                    }
                    Updater.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                    // Typography and colors come through the CardKt getters that take the
                    // composer, where kind 0 consumes the composition locals directly.
                    val bodyLarge = CardKt.getTypography(composer).bodyLarge
                    val onSurface = CardKt.getColorScheme(composer).onSurface
                    val enabled = this.enabled
                    val titleColor = Color.`copy_wmQWz5c$default`(if (enabled) 1.0f else 0.5f, onSurface)
                    TextKt.Text__4IGK_g(title, null, titleColor, 0L, 0L, 0L, 2, false, 1, 0, bodyLarge, composer, 0, 3120, 55290)
                    val subtitle = this.subtitle
                    // Unlike kind 0, the subtitle here gets a 2 spacer and bodySmall, and there is
                    // no description line.
                    if (subtitle != null && !subtitle.isBlank()) {
                        composer.startReplaceGroup(-1205643770)
                        OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 2f))
                        val bodySmall = CardKt.getTypography(composer).bodySmall
                        TextKt.Text__4IGK_g(subtitle, null, CardKt.getColorScheme(composer).onSurfaceVariant, 0L, 0L, 0L, 2,
                                false, 2, 0, bodySmall, composer, 0, 3120, 55290)
                    } else {
                        composer.startReplaceGroup(-1212313358)
                    }
                    composer.end(false)
                    // The column node closes before the Button so that the Button is the row's
                    // trailing child.
                    composer.end(true)
                    val contentPadding = ButtonDefaults.ContentPadding
                    // The button uses primary and onPrimary while enabled, and surfaceVariant with
                    // onSurfaceVariant when disabled. Its label is a composable lambda remembered
                    // under a fixed key, so the same instance is reused across recompositions.
                    CardKt.Button(onClick, null, enabled, null,
                            ButtonDefaults.buttonColors_ro_MJ88(CardKt.getColorScheme(composer).primary,
                            CardKt.getColorScheme(composer).onPrimary, CardKt.getColorScheme(composer).surfaceVariant,
                            CardKt.getColorScheme(composer).onSurfaceVariant, composer, 0), null, null, null,
                            Expect_jvmKt.rememberComposableLambda(-1910474294,
                            SettingsDialogsKtExternalSyntheticLambda2(5), composer), composer, 805306368, 490)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }

    /**
     * In the kind 0 form, description goes into extra and is shown only when it is not null or
     * blank.
     */
    constructor(enabled: Boolean, title: String?, subtitle: String?, description: String?) {
        this.kind = 0
        this.enabled = enabled
        this.title = title
        this.subtitle = subtitle
        this.extra = description
    }
}
