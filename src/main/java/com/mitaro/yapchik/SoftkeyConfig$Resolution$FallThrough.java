package com.mitaro.yapchik;

import okio._SegmentedByteString;

/**
 * Slot neither bound nor blocked; one shared instance is returned.
 */
public final class SoftkeyConfig$Resolution$FallThrough extends _SegmentedByteString {
    public static final SoftkeyConfig$Resolution$FallThrough INSTANCE = new SoftkeyConfig$Resolution$FallThrough();
}
