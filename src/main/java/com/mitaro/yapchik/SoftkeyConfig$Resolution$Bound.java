package com.mitaro.yapchik;

import okio._SegmentedByteString;

/**
 * Slot has an explicit action in the config's actions map.
 */
public final class SoftkeyConfig$Resolution$Bound extends _SegmentedByteString {
    public final SoftkeyAction action;

    public SoftkeyConfig$Resolution$Bound(SoftkeyAction softkeyAction) {
        this.action = softkeyAction;
    }
}
