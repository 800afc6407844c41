package com.mitaro.yapchik;

/**
 * What a slot resolves to in a [SoftkeyConfig]: Bound, Blocked or FallThrough.
 */
public abstract sealed class SoftkeyConfig$Resolution
        permits SoftkeyConfig$Resolution$Bound, SoftkeyConfig$Resolution$Blocked, SoftkeyConfig$Resolution$FallThrough {
}
