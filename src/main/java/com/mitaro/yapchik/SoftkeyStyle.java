/*
 * Holds fixed colour ints for the soft-key bar's background, divider, text and press flash.
 */
package com.mitaro.yapchik;

/**
 * Colours of the [SoftkeyBar].
 */
public final class SoftkeyStyle {
    public final int background = 0xFF111111;
    public final int divider = 0x33FFFFFF;
    public final int text = 0xFFF2F2F2;
    public final int flash = 0xFF80CBC4;
}
