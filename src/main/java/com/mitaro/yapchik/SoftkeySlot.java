package com.mitaro.yapchik;

/**
 * Identifies the left or right side of the [SoftkeyBar].
 */
public enum SoftkeySlot {
    /**
     * Used as binding keys; a key code in both profile lists resolves to LEFT.
     */
    LEFT, RIGHT
}
