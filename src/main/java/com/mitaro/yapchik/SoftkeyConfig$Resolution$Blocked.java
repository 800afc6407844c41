package com.mitaro.yapchik;

import okio._SegmentedByteString;

/**
 * Slot is listed in blocked and has no bound action.
 */
public final class SoftkeyConfig$Resolution$Blocked extends _SegmentedByteString {
    public static final SoftkeyConfig$Resolution$Blocked INSTANCE = new SoftkeyConfig$Resolution$Blocked();
}
