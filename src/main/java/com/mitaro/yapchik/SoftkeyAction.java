/*
 * Holds a softkey's fixed label, a label-producing function and the Runnable that SoftkeyBar runs
 * when that key is clicked.
 */
package com.mitaro.yapchik;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SoftkeyAction {
    public final Function0<Unit> labelProvider;
    public final Runnable onPress;
    public final String staticLabel;

    public SoftkeyAction(String staticLabel, Runnable onPress, Function0<Unit> labelProvider) {
        this.staticLabel = staticLabel;
        this.onPress = onPress;
        this.labelProvider = labelProvider;
    }
}
