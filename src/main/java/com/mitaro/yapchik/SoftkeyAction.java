package com.mitaro.yapchik;

import androidx.work.impl.WorkerUpdater$$ExternalSyntheticLambda0;

import kotlin.jvm.functions.Function0;

/**
 * Pairs a softkey's press handler with a fixed label and a label supplier.
 */
public final class SoftkeyAction {
    public final Function0 labelProvider;
    public final Runnable onPress;
    public final String staticLabel;

    public SoftkeyAction(String str, Runnable runnable, WorkerUpdater$$ExternalSyntheticLambda0 labelProvider) {
        this.staticLabel = str;
        this.onPress = runnable;
        this.labelProvider = labelProvider;
    }
}
