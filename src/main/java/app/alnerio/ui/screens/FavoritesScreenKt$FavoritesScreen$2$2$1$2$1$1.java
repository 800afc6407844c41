package app.alnerio.ui.screens;

import app.alnerio.data.model.FDroidApp;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Click handler that passes the captured app to onAppClick. Every $r8$classId value runs the same
 * call, so the byte only selects between identical branches.
 */
public final class FavoritesScreenKt$FavoritesScreen$2$2$1$2$1$1 implements Function0 {
    public final byte $r8$classId;
    public final Function1 $onAppClick;
    public final FDroidApp $app;

    public FavoritesScreenKt$FavoritesScreen$2$2$1$2$1$1(Function1 onAppClick, FDroidApp app, byte b) {
        this.$r8$classId = b;
        this.$onAppClick = onAppClick;
        this.$app = app;
    }

    @Override
    public final Object invoke() {
        byte b = this.$r8$classId;
        Unit unit = Unit.INSTANCE;
        FDroidApp app = this.$app;
        Function1 onAppClick = this.$onAppClick;
        switch (b) {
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
