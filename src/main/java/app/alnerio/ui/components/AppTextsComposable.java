/*
 * Captures the four strings of an AppTexts call so the call can be replayed later as a
 * two-argument function that takes the composer.
 */
package app.alnerio.ui.components;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AppTextsComposable implements Function2 {
    public final String $appName;
    public final String $versionName;
    public final String $installedVersion;
    public final String $originalApkUrl;
    public final short $$changed;

    /**
     * The int mask comes first here but last in the AppTexts call, and narrowing it to short keeps
     * only its low 16 bits.
     */
    public AppTextsComposable(int i, String str, String str2, String str3, String str4) {
        this.$appName = str;
        this.$versionName = str2;
        this.$installedVersion = str3;
        this.$originalApkUrl = str4;
        this.$$changed = (short) i;
    }

    /**
     * Uses only the first argument, cast to GapComposer, and ignores the second. Bit 0 is set on
     * the captured mask before updateChangedFlags, and the strings are passed in their stored
     * order.
     */
    @Override
    public final Object invoke(Object o, Object o1) {
        GapComposer composer = (GapComposer) o;
        int updateChangedFlags = Updater.updateChangedFlags(this.$$changed | 1);
        AppCardsKt.AppTexts(this.$appName, this.$versionName, this.$installedVersion, this.$originalApkUrl, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
