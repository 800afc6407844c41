package app.alnerio.ui.screens;

import app.alnerio.data.model.FDroidApp;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Click handler that passes the captured app to onAppClick. Every kind runs the same
 * call, so the byte only selects between identical branches.
 */
public final class FavoriteAppClickAction implements Function0 {
    public final byte kind;
    public final Function1 onAppClick;
    public final FDroidApp app;

    public FavoriteAppClickAction(Function1 onAppClick, FDroidApp app, byte kind) {
        this.kind = kind;
        this.onAppClick = onAppClick;
        this.app = app;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                onAppClick.invoke(app);
                return unit;
            case 1:
                onAppClick.invoke(app);
                return unit;
            default:
                onAppClick.invoke(app);
                return unit;
        }
    }
}
