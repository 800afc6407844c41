package com.mitaro.yapchik;

/**
 * Slot is listed in blocked and has no bound action.
 */
public final class SoftkeyConfig$Resolution$Blocked extends SoftkeyConfig$Resolution {
    public static final SoftkeyConfig$Resolution$Blocked INSTANCE = new SoftkeyConfig$Resolution$Blocked();
}
