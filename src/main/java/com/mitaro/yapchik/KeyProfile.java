/*
 * Describes a soft-key profile as an id, a display name and two key-code sets, one for the left
 * soft key and one for the right. Four built-in profiles are listed, the universal one first, and
 * its sets hold every key of the other three. isReserved names the system keys that it treats as
 * keeping their usual meaning.
 */
package com.mitaro.yapchik;

import android.view.KeyEvent;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

/**
 * The key codes that act as the left and right soft key on a device.
 */
public final class KeyProfile {
    /**
     * The union of the built-in keys: for example, SOFT_LEFT, F1 or MENU each act as left, and
     * SOFT_RIGHT or F2 each act as right.
     */
    public static final KeyProfile UNIVERSAL = new KeyProfile("universal", "Universal",
            SetsKt.setOf(KeyEvent.KEYCODE_SOFT_LEFT, KeyEvent.KEYCODE_F1, KeyEvent.KEYCODE_MENU),
            SetsKt.setOf(KeyEvent.KEYCODE_SOFT_RIGHT, KeyEvent.KEYCODE_F2));

    /**
     * The first entry is the same UNIVERSAL instance, so comparing by reference with it works.
     */
    public static final List<KeyProfile> BUILT_IN = CollectionsKt.listOf(
            UNIVERSAL,
            new KeyProfile("soft_keys", "Soft keys",
                    SetsKt.setOf(KeyEvent.KEYCODE_SOFT_LEFT), SetsKt.setOf(KeyEvent.KEYCODE_SOFT_RIGHT)),
            new KeyProfile("function_keys", "F1 / F2",
                    SetsKt.setOf(KeyEvent.KEYCODE_F1), SetsKt.setOf(KeyEvent.KEYCODE_F2)),
            new KeyProfile("menu_key", "Menu / Soft right",
                    SetsKt.setOf(KeyEvent.KEYCODE_MENU), SetsKt.setOf(KeyEvent.KEYCODE_SOFT_RIGHT)));

    public final String id;
    public final String name;
    public final Set<Integer> leftKeys;
    public final Set<Integer> rightKeys;

    /**
     * The sets are kept as passed, without a copy.
     */
    public KeyProfile(String id, String name, Set<Integer> leftKeys, Set<Integer> rightKeys) {
        this.id = id;
        this.name = name;
        this.leftKeys = leftKeys;
        this.rightKeys = rightKeys;
    }

    /**
     * Navigation, call, volume and power keys keep their system meaning in every profile.
     */
    public static boolean isReserved(int keyCode) {
        // True for the thirteen listed codes and false for all others, including MENU, F1, F2 and
        // both soft keys.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_CALL:
            case KeyEvent.KEYCODE_ENDCALL:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_POWER:
                return true;
            default:
                return false;
        }
    }
}
