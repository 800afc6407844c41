/*
 * Defines the three soft-key modes and a shared AutoDetect instance named Companion.
 */
package com.mitaro.yapchik;

public enum SoftkeyMode {
    ON, OFF, AUTO;

    public static final AutoDetect Companion = new AutoDetect();
}
