package com.mitaro.yapchik;

/**
 * Slot has an explicit action in the config's actions map.
 */
public final class SoftkeyConfig$Resolution$Bound extends SoftkeyConfig$Resolution {
    public final SoftkeyAction action;

    public SoftkeyConfig$Resolution$Bound(SoftkeyAction softkeyAction) {
        this.action = softkeyAction;
    }
}
