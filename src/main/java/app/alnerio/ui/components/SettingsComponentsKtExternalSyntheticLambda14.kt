/*
 * Lays out the body of a toggle row inside a RowScope. It emits a Column node that takes the
 * leftover width and holds the title and an optional subtitle, then adds a Switch as the next
 * child of the row. checked and enabled go straight to the Switch, and enabled also fades the
 * title. Only the switch callback wrapper is remembered between recompositions; the other fields
 * are read on each run.
 */
package app.alnerio.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.SwitchKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.`Anchor$$ExternalSyntheticOutline0`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.room.`RoomRawQuery$$ExternalSyntheticLambda0`

/** Content of a toggle setting row: title, optional subtitle and a switch. */
class SettingsComponentsKtExternalSyntheticLambda14(
        val checked: Boolean,
        val onCheckedChange: Function1<*, *>,
        val enabled: Boolean,
        val title: String?,
        val subtitle: String?) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope = p1 as RowScope
        val composer = p2 as ComposerImpl
        var changed = p3 as Int
        // When the caller gives no flags for the scope, its equality is checked here and marked 4
        // if it changed or 2 if not. For example, incoming 16 with an unchanged scope becomes 18.
        if ((changed and 6) == 0) {
            changed = changed or (if (composer.changed(scope)) 4 else 2)
        }
        // 18 and 0x13 is 18, so an unchanged scope may skip. A changed scope gives 20, which masks
        // to 16, so the body runs.
        if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
            val companion = Modifier.Companion
            // Weight hands the column whatever width the switch leaves. Mask 11 keeps start, top
            // and bottom padding at their defaults, so only the 12 end gap before the switch is
            // set.
            val modifier = OffsetKt.`padding_qDBjuR0$default`(scope.weight(companion), 0.0f, 0.0f, 12f, 0.0f, 11)
            val policy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Companion.Start, composer,
                    0)
            val hashCode = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalScope()
            val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
            val constructor = ComposeUiNode.Companion.Constructor
            // The column node is created on first insert or reused later, and it must exist before
            // its policy, locals, key hash and modifier are written.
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
            val enabled = this.enabled
            // When disabled, the title uses onSurface at alpha 0.5; when enabled it keeps alpha 1.
            val titleColor = Color.`copy_wmQWz5c$default`(if (enabled) 1.0f else 0.5f, onSurface)
            TextKt.Text__4IGK_g(title, null, titleColor, 0L, 0L, 0L, 2, false, 1, 0, bodyLarge, composer, 0, 3120, 55290)
            val subtitle = this.subtitle
            // A null, empty or whitespace-only subtitle draws nothing, not even the 2 spacer.
            if (subtitle != null && !subtitle.isBlank()) {
                // Each branch opens a replace group with its own key, so the composer can tell the
                // subtitle case from the empty one. The end(false) below closes whichever group
                // was opened.
                composer.startReplaceGroup(-719997918)
                OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 2f))
                val bodySmall = (composer.consume(typographyLocal) as Typography).bodySmall
                TextKt.Text__4IGK_g(subtitle, null, (composer.consume(colorSchemeLocal) as ColorScheme).onSurfaceVariant, 0L, 0L, 0L, 2,
                        false, 2, 0, bodySmall, composer, 0, 3120, 55290)
            } else {
                composer.startReplaceGroup(-725213234)
            }
            composer.end(false)
            // Closing the column node here makes the Switch a sibling of the column inside the
            // row, not one of its children.
            composer.end(true)
            val onCheckedChange = this.onCheckedChange
            val callbackChanged = composer.changed(onCheckedChange)
            var remembered = composer.rememberedValue()
            // The wrapper is rebuilt only when the callback changed or nothing was remembered yet,
            // so Switch gets the same instance while the callback stays the same.
            if (callbackChanged || remembered == Composer.Companion.Empty) {
                remembered = `RoomRawQuery$$ExternalSyntheticLambda0`(onCheckedChange, 2)
                composer.updateRememberedValue(remembered)
            }
            val onSwitchChange = remembered as Function1<*, *>
            SwitchKt.Switch(checked, onSwitchChange, null, enabled, null, composer, 0, 108)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
