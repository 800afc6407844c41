/*
 * Decides from the current Configuration and the package manager whether the device should be
 * handled as a keypad device without touch input rather than a touch device.
 */
package com.mitaro.yapchik;

import android.content.Context;
import android.content.res.Configuration;

public final class AutoDetect {
    public static final AutoDetect INSTANCE = new AutoDetect();

    public static final boolean deviceLooksLikeKeypad(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // Televisions are never treated as keypad devices
        if ((configuration.uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION) {
            return false;
        }
        // Touch counts only when the system feature is declared and the configuration also reports
        // a touchscreen; either one alone gives false.
        boolean hasTouchscreen = context.getPackageManager().hasSystemFeature("android.hardware.touchscreen")
                && configuration.touchscreen != Configuration.TOUCHSCREEN_NOTOUCH;
        // A 12-key keyboard makes this true even when a working touchscreen is present.
        return configuration.keyboard == Configuration.KEYBOARD_12KEY || !hasTouchscreen;
    }
}
