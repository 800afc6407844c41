/*
 * Captures the selected index and selection callback of a TvNavigationSidebar call so the call can
 * be replayed as a two-argument function that takes the composer.
 */
package app.alnerio.ui.components;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TvNavigationSidebarComposable implements Function2 {
    public final int $selectedIndex;
    public final Function1 $onItemSelected;
    public final byte $$changed;

    /**
     * The changed mask is narrowed to a byte, so only its low 8 bits survive; for example 0x1FF is
     * stored as 0xFF.
     */
    public TvNavigationSidebarComposable(int i, Function1 function1, int i2) {
        this.$selectedIndex = i;
        this.$onItemSelected = function1;
        this.$$changed = (byte) i2;
    }

    /**
     * Uses only the first argument, cast to GapComposer, and ignores the second. Bit 0 is set on
     * the mask before updateChangedFlags.
     */
    @Override
    public final Object invoke(Object o, Object o1) {
        GapComposer composer = (GapComposer) o;
        int updateChangedFlags = Updater.updateChangedFlags(this.$$changed | 1);
        AppCardsKt.TvNavigationSidebar(this.$selectedIndex, this.$onItemSelected, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
