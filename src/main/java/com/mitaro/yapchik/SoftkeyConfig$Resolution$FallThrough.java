package com.mitaro.yapchik;

/**
 * Slot neither bound nor blocked; one shared instance is returned.
 */
public final class SoftkeyConfig$Resolution$FallThrough extends SoftkeyConfig$Resolution {
    public static final SoftkeyConfig$Resolution$FallThrough INSTANCE = new SoftkeyConfig$Resolution$FallThrough();
}
