/*
 * Captures the arguments of an AppIcon call so the call can be replayed later as a two-argument
 * function that takes the composer.
 */
package app.alnerio.ui.components;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AppIconComposable implements Function2 {
    public final String $data;
    public final String $type;
    public final float $cornerRadius;
    public final short $$changed;
    public final byte $$default;

    /**
     * The masks are narrowed to short and byte, which keeps their low 16 and 8 bits, so 0x12345 is
     * stored as 0x2345.
     */
    public AppIconComposable(String str, String str2, float f, int i, int i2) {
        this.$data = str;
        this.$type = str2;
        this.$cornerRadius = f;
        this.$$changed = (short) i;
        this.$$default = (byte) i2;
    }

    /**
     * Uses only the first argument, cast to GapComposer, and ignores the second. Bit 0 is set on
     * the changed mask before it goes through updateChangedFlags, and the default mask is passed
     * on as stored.
     */
    @Override
    public final Object invoke(Object o, Object o1) {
        GapComposer composer = (GapComposer) o;
        int updateChangedFlags = Updater.updateChangedFlags(this.$$changed | 1);
        AppCardsKt.AppIcon_6a0pyJM(this.$data, this.$type, this.$cornerRadius, composer, updateChangedFlags, this.$$default);
        return Unit.INSTANCE;
    }
}
