/*
 * Renders one cell of a paged app grid. It reads the item at the given index from the captured
 * LazyPagingItems and emits an empty group when that item is null. Otherwise it shows an
 * AdaptiveAppCard with a click action that is remembered per app and per callback. The paging
 * items and the click callback are fixed at construction and shared by every cell this instance
 * composes.
 */
package app.alnerio.ui.routes;

import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.paging.compose.LazyPagingItems;

import app.alnerio.data.model.FDroidApp;
import app.alnerio.data.model.FDroidApp$Companion;
import app.alnerio.ui.components.AppCardsKt;
import app.alnerio.ui.screens.AppClickAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class AuthorListRouteKt$$ExternalSyntheticLambda6 implements Function4 {
    public final LazyPagingItems f$0;
    public final Function1 f$1;

    public AuthorListRouteKt$$ExternalSyntheticLambda6(LazyPagingItems lazyPagingItems, Function1 onAppClick) {
        this.f$0 = lazyPagingItems;
        this.f$1 = onAppClick;
    }

    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        LazyGridItemScopeImpl lazyGridItemScopeImpl = (LazyGridItemScopeImpl) scopeArg;
        int index = (Integer) indexArg;
        GapComposer composer = (GapComposer) composerArg;
        int changed = (Integer) changedArg;
        lazyGridItemScopeImpl.getClass();
        // When the caller has left the index bits (0x30) unset, the composer compares the index
        // itself: 32 means it changed and 16 means it is the same.
        if ((changed & 0x30) == 0) {
            changed |= composer.changed(index) ? 32 : 16;
        }
        // The cell is skipped only when the masked bits equal 144, i.e. bits 128 and 16 are set
        // and bit 1 is clear. With changed = 0 and a new index, changed becomes 32 and 32 & 0x91 =
        // 0, so the cell is composed.
        if (composer.shouldExecute(changed & 1, (changed & 0x91) != 144)) {
            FDroidApp fDroidApp = (FDroidApp) this.f$0.get(index);
            if (fDroidApp == null) {
                // Placeholder slot while the page is still loading
                composer.startReplaceGroup(1347616828);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1347616829);
                boolean isFirst = index == 0;
                Function1 onAppClick = this.f$1;
                // The click action is rebuilt only when the callback or the app instance differs
                // from the last composition, or when nothing has been remembered yet; otherwise
                // the card receives the same Function0 instance.
                boolean dependenciesChanged = composer.changed(onAppClick) | composer.changedInstance(fDroidApp);
                Object rememberedValue = composer.rememberedValue();
                if (dependenciesChanged || rememberedValue == Composer$Companion.Empty) {
                    rememberedValue = new AppClickAction(onAppClick, fDroidApp, (byte) 1);
                    composer.updateRememberedValue(rememberedValue);
                }
                Function0 onClick = (Function0) rememberedValue;
                FDroidApp$Companion companion = FDroidApp.Companion;
                AppCardsKt.AdaptiveAppCard(fDroidApp, isFirst, onClick, null, composer, 0, 8);
                composer.end(false);
            }
            return Unit.INSTANCE;
        }
        composer.skipToGroupEnd();
        return Unit.INSTANCE;
    }
}
