/*
 * Composes one cell of the favorites grid. It takes the app at the given index from the captured
 * list and checks whether that app's package name is a key in the FavoritesUi installedVersions
 * map. It then shows a FavoriteAppCard with that installed flag, a click action and a remove
 * action. Both actions are remembered across recompositions, and the remove action is built from
 * the app and the captured appToRemove state.
 */
package app.alnerio.ui.screens;

import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.MutableState;

import app.alnerio.data.model.FDroidApp;
import app.alnerio.data.model.FDroidApp$Companion;
import app.alnerio.viewmodel.FavoritesUi;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import okhttp3.internal.http2.Http2Connection$ReaderRunnable;

public final class FavoritesScreenKt$FavoritesScreen$lambda$7$1$0$$inlined$items$default$5 implements Function4 {
    public final List $items;
    public final FavoritesUi $ui$inlined;
    public final Function1 $onAppClick$inlined;
    public final MutableState $appToRemove$delegate$inlined;

    public FavoritesScreenKt$FavoritesScreen$lambda$7$1$0$$inlined$items$default$5(List list, FavoritesUi favoritesUi, Function1 onAppClick, MutableState appToRemove) {
        this.$items = list;
        this.$ui$inlined = favoritesUi;
        this.$onAppClick$inlined = onAppClick;
        this.$appToRemove$delegate$inlined = appToRemove;
    }

    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        LazyGridItemScopeImpl lazyGridItemScopeImpl = (LazyGridItemScopeImpl) scopeArg;
        int index = ((Number) indexArg).intValue();
        GapComposer composer = (GapComposer) composerArg;
        int changed = ((Number) changedArg).intValue();
        int dirty = changed;
        // Dirty bits record whether the scope (4 changed, 2 same) and the index (32 changed, 16
        // same) differ; each pair is computed only when the caller left those bits unset.
        if ((changed & 6) == 0) {
            dirty |= composer.changed(lazyGridItemScopeImpl) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // The cell is skipped only when dirty & 147 equals 146: scope same (2), index same (16),
        // bit 128 set and bit 1 clear. For example, dirty = 146 skips, while a changed index
        // giving 162 yields 130 and composes.
        if (composer.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
            // The index must be below the list size, since List.get throws
            // IndexOutOfBoundsException otherwise.
            FDroidApp fDroidApp = (FDroidApp) this.$items.get(index);
            composer.startReplaceGroup(-2040096866);
            boolean isInstalled = this.$ui$inlined.installedVersions.containsKey(fDroidApp.packageName);
            Function1 onAppClick = this.$onAppClick$inlined;
            boolean clickChanged = composer.changed(onAppClick) | composer.changedInstance(fDroidApp);
            Object rememberedValue = composer.rememberedValue();
            if (clickChanged || rememberedValue == Composer$Companion.Empty) {
                rememberedValue = new FavoriteAppClickAction(onAppClick, fDroidApp, (byte) 0);
                composer.updateRememberedValue(rememberedValue);
            }
            Function0 onClick = (Function0) rememberedValue;
            // The remove action is keyed on the app alone, so it survives changes to the click
            // callback.
            boolean appChanged = composer.changedInstance(fDroidApp);
            Object rememberedRemove = composer.rememberedValue();
            if (appChanged || rememberedRemove == Composer$Companion.Empty) {
                rememberedRemove = new Http2Connection$ReaderRunnable(fDroidApp, this.$appToRemove$delegate$inlined, (byte) 1);
                composer.updateRememberedValue(rememberedRemove);
            }
            Function0 onRemove = (Function0) rememberedRemove;
            FDroidApp$Companion companion = FDroidApp.Companion;
            BrowseScreenKt.FavoriteAppCard(0, composer, fDroidApp, onClick, onRemove, isInstalled);
            composer.end(false);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
