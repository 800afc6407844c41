/*
 * Supplies small text slots for the favorites screen, with the byte given at construction choosing
 * which rendering invoke performs. Variant 0 shows a confirmation message built from a string
 * resource, with the captured text as its format argument. Variants 1 to 5 show the captured text
 * with default styling. Any other value shows it in the theme's bodyMedium style and
 * onSurfaceVariant color. Every variant skips itself and jumps to the group end when the composer
 * reports that nothing changed.
 */
package app.alnerio.ui.screens;

import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.MaterialTheme$Values;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.StaticProvidableCompositionLocal;
import androidx.compose.ui.text.TextStyle;
import androidx.tracing.Trace;

import app.alnerio.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class FavoritesScreenKt$$ExternalSyntheticLambda13 implements Function3 {
    /**
     * Selects the branch taken in invoke and stays the same for the life of the instance.
     */
    public final byte $r8$classId;
    /**
     * Text used by every variant; in variant 0 it is the format argument of the confirmation
     * resource rather than the displayed string itself.
     */
    public final String f$0;

    public FavoritesScreenKt$$ExternalSyntheticLambda13(String text, byte b) {
        this.$r8$classId = b;
        this.f$0 = text;
    }

    @Override
    public final Object invoke(Object receiverArg, Object composerArg, Object changedArg) {
        byte b = this.$r8$classId;
        String str = this.f$0;
        Unit unit = Unit.INSTANCE;
        // The receiver cast depends on the branch: 0 and default expect a ColumnScopeInstance and
        // 1 to 5 expect a RowScope, so a receiver of the other kind fails with ClassCastException.
        switch (b) {
            case 0:
                ColumnScopeInstance receiver = (ColumnScopeInstance) receiverArg;
                GapComposer composer = (GapComposer) composerArg;
                int changed = (Integer) changedArg;
                // getClass throws NullPointerException on a null receiver before anything is
                // emitted.
                receiver.getClass();
                // Composes unless (changed & 0x11) is exactly 16, meaning the unchanged bit is set
                // and bit 1 is clear. For example, changed = 16 skips to the group end, while
                // changed = 17 or 0 composes.
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    // The typography is read from the MaterialTheme composition local, so the
                    // message follows the current theme's bodyMedium style.
                    TextKt.Text_Nvy7gAk(Trace.stringResource(R.string.remove_favorite_confirm, new Object[]{str}, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, ((MaterialTheme$Values) composer.consume(MaterialThemeKt._localMaterialTheme)).typography.bodyMedium, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                    return unit;
                }
                return unit;
            // Cases 1 through 5 compose the same plain Text with every styling argument left at
            // its default; only the byte chosen by the constructing call differs.
            case 1:
                RowScope receiver2 = (RowScope) receiverArg;
                GapComposer composer2 = (GapComposer) composerArg;
                int changed2 = (Integer) changedArg;
                receiver2.getClass();
                if (composer2.shouldExecute(changed2 & 1, (changed2 & 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(str, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 262142);
                } else {
                    composer2.skipToGroupEnd();
                    return unit;
                }
                return unit;
            case 2:
                RowScope receiver3 = (RowScope) receiverArg;
                GapComposer composer3 = (GapComposer) composerArg;
                int changed3 = (Integer) changedArg;
                receiver3.getClass();
                if (composer3.shouldExecute(changed3 & 1, (changed3 & 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(str, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer3, 0, 0, 262142);
                } else {
                    composer3.skipToGroupEnd();
                    return unit;
                }
                return unit;
            case 3:
                RowScope receiver4 = (RowScope) receiverArg;
                GapComposer composer4 = (GapComposer) composerArg;
                int changed4 = (Integer) changedArg;
                receiver4.getClass();
                if (composer4.shouldExecute(changed4 & 1, (changed4 & 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(str, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer4, 0, 0, 262142);
                } else {
                    composer4.skipToGroupEnd();
                    return unit;
                }
                return unit;
            case 4:
                RowScope receiver5 = (RowScope) receiverArg;
                GapComposer composer5 = (GapComposer) composerArg;
                int changed5 = (Integer) changedArg;
                receiver5.getClass();
                if (composer5.shouldExecute(changed5 & 1, (changed5 & 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(str, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer5, 0, 0, 262142);
                } else {
                    composer5.skipToGroupEnd();
                    return unit;
                }
                return unit;
            case 5:
                RowScope receiver6 = (RowScope) receiverArg;
                GapComposer composer6 = (GapComposer) composerArg;
                int changed6 = (Integer) changedArg;
                receiver6.getClass();
                if (composer6.shouldExecute(changed6 & 1, (changed6 & 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(str, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer6, 0, 0, 262142);
                } else {
                    composer6.skipToGroupEnd();
                    return unit;
                }
                return unit;
            default:
                ColumnScopeInstance receiver7 = (ColumnScopeInstance) receiverArg;
                GapComposer composer7 = (GapComposer) composerArg;
                int changed7 = (Integer) changedArg;
                receiver7.getClass();
                if (composer7.shouldExecute(changed7 & 1, (changed7 & 0x11) != 16)) {
                    // Style and color both come from the same theme local, which is consumed
                    // twice. The color is passed explicitly and the remaining styling parameters
                    // keep their defaults.
                    StaticProvidableCompositionLocal localMaterialTheme = MaterialThemeKt._localMaterialTheme;
                    TextStyle bodyMedium = ((MaterialTheme$Values) composer7.consume(localMaterialTheme)).typography.bodyMedium;
                    long onSurfaceVariant = ((MaterialTheme$Values) composer7.consume(localMaterialTheme)).colorScheme.onSurfaceVariant;
                    TextKt.Text_Nvy7gAk(str, null, onSurfaceVariant, 0L, 0L, null, 0L, 0, false, 0, 0, bodyMedium, composer7, 0, 0, 131066);
                } else {
                    composer7.skipToGroupEnd();
                    return unit;
                }
                return unit;
        }
    }
}
