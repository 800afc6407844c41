/*
 * Fills the content area of the favorites screen from a FavoritesUi snapshot, choosing one of
 * three states in order. While loading it shows a centered loading indicator. When there are no
 * favorites it shows an empty-state view. Otherwise it shows a fixed-column grid whose item
 * content is a remembered lambda capturing the snapshot, the click callback and the appToRemove
 * state. Each state sits in its own replace group with a distinct key, so switching state discards
 * the previous state's slots instead of reusing them.
 */
package app.alnerio.ui.screens;

import androidx.compose.foundation.layout.Arrangement$$ExternalSyntheticLambda0;
import androidx.compose.foundation.layout.Arrangement$SpacedAligned;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.PaddingValuesImpl;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.grid.GridCells$Fixed;
import androidx.compose.material3.CardKt;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap;
import androidx.compose.ui.AbsoluteAlignment;
import androidx.compose.ui.Alignment$Companion;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.ComposeUiNode$Companion;
import androidx.compose.ui.node.LayoutNode;

import app.alnerio.MainActivity$$ExternalSyntheticLambda3;
import app.alnerio.viewmodel.FavoritesUi;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.math.MathKt;

public final class FavoritesScreenKt$$ExternalSyntheticLambda4 implements Function3 {
    public final FavoritesUi f$0;
    public final int f$1;
    public final Function1 f$2;
    /**
     * State passed through unchanged to the grid content lambda; it is not one of the keys that
     * decide when that lambda is rebuilt.
     */
    public final MutableState f$3;

    public FavoritesScreenKt$$ExternalSyntheticLambda4(FavoritesUi favoritesUi, int columns, Function1 onAppClick, MutableState appToRemove) {
        this.f$0 = favoritesUi;
        this.f$1 = columns;
        this.f$2 = onAppClick;
        this.f$3 = appToRemove;
    }

    @Override
    public final Object invoke(Object paddingArg, Object composerArg, Object changedArg) {
        PaddingValues paddingValues = (PaddingValues) paddingArg;
        GapComposer composer = (GapComposer) composerArg;
        int changed = (Integer) changedArg;
        paddingValues.getClass();
        if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
            FavoritesUi favoritesUi = this.f$0;
            // Loading is checked before emptiness, so an empty favorites list that is still
            // loading shows the indicator, not the empty view.
            if (favoritesUi.isLoading) {
                // Full-size box with the loading indicator centered
                composer.startReplaceGroup(1778395553);
                FillElement fillElement = SizeKt.FillWholeMaxSize;
                MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment$Companion.Center, false);
                long keyHashCode = composer.compositeKeyHashCode;
                // Folds the 64-bit key into 32 bits by xoring its high and low halves; for
                // example, 0x0000000100000002 gives 1 ^ 2 = 3.
                int compositeKeyHash = (int) (keyHashCode ^ keyHashCode >>> 32);
                PersistentCompositionLocalHashMap localScope = composer.currentCompositionLocalScope();
                Modifier modifier = AbsoluteAlignment.materializeModifier(composer, fillElement);
                ComposeUiNode.Companion_2.getClass();
                composer.startReusableNode();
                // A new LayoutNode is created only while the composer is inserting new content. On
                // recomposition the existing node is reused, and only its properties are updated
                // by the setters below.
                if (composer.inserting) {
                    composer.createNode(LayoutNode.Constructor);
                } else {
                    composer.useNode();
                }
                Updater.set_impl(composer, measurePolicy, ComposeUiNode$Companion.SetMeasurePolicy);
                Updater.set_impl(composer, localScope, ComposeUiNode$Companion.SetResolvedCompositionLocals);
                Updater.set_impl(composer, compositeKeyHash, ComposeUiNode$Companion.SetCompositeKeyHash);
                Updater.reconcile_impl(composer);
                Updater.set_impl(composer, modifier, ComposeUiNode$Companion.SetModifier);
                CardKt.LoadingIndicator_3IgeMak(null, 0L, null, composer, 0, 7);
                // The first end closes the layout node opened by startReusableNode and the second
                // closes the replace group; groups must close in reverse order of opening.
                composer.end(true);
                composer.end(false);
            } else if (favoritesUi.favorites.isEmpty()) {
                composer.startReplaceGroup(1778619094);
                BrowseScreenKt.EmptyFavoritesContent(0, composer);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1778708684);
                // The column count comes from the value captured at construction; the grid gets 16
                // dp of content padding on each side and 12 dp of spacing between both rows and
                // columns.
                GridCells$Fixed fixed = new GridCells$Fixed(this.f$1);
                PaddingValuesImpl paddingValuesImpl = new PaddingValuesImpl(16.0F, 16.0F, 16.0F, 16.0F);
                Arrangement$SpacedAligned arrangement$SpacedAligned = new Arrangement$SpacedAligned(12.0F, true, new Arrangement$$ExternalSyntheticLambda0());
                Arrangement$SpacedAligned arrangement$SpacedAligned2 = new Arrangement$SpacedAligned(12.0F, true, new Arrangement$$ExternalSyntheticLambda0());
                FillElement fillElement = SizeKt.FillWholeMaxSize;
                boolean uiChanged = composer.changedInstance(favoritesUi);
                Function1 onAppClick = this.f$2;
                boolean dependenciesChanged = uiChanged | composer.changed(onAppClick);
                Object rememberedValue = composer.rememberedValue();
                // The item-content lambda is rebuilt only when the FavoritesUi instance or the
                // click callback changes, or on first composition. Because the snapshot is
                // compared by identity, a new snapshot object always yields new grid content even
                // if its lists are equal.
                if (dependenciesChanged || rememberedValue == Composer$Companion.Empty) {
                    rememberedValue = new MainActivity$$ExternalSyntheticLambda3(favoritesUi, onAppClick, this.f$3, (byte) 29);
                    composer.updateRememberedValue(rememberedValue);
                }
                MathKt.LazyVerticalGrid(fixed, fillElement, null, paddingValuesImpl, arrangement$SpacedAligned, arrangement$SpacedAligned2, null, false, null, (Function1) rememberedValue, composer, 1772592, 916);
                composer.end(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
