/*
 * Holds the process-wide soft-key state in static fields and routes activity lifecycle events to
 * each activity's controller. Controllers sit in a weak map keyed by activity, and every access
 * here locks the map itself. Resuming an activity refreshes its controller, and destroying it
 * removes the controller and detaches it. refreshAll copies the map under the lock and refreshes
 * outside it, and resolve turns a mode into on or off, with AUTO left to device detection once app
 * is set.
 */
package com.mitaro.yapchik;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Process-wide soft-key state: the mode, the key profile, the saved preferences ("yapchik") and
 * one [SoftkeyController] per activity.
 */
public final class Yapchik {
    /**
     * Needed for AUTO to resolve to on; while it is null, AUTO resolves to off.
     */
    public static Application app;
    /** The "yapchik" preferences: mode, profile_id, custom_left, custom_right, nav_guard_dp. */
    public static SharedPreferences prefs;
    /**
     * AUTO until changed; controllers read it through resolve when they refresh.
     */
    public static SoftkeyMode _mode = SoftkeyMode.AUTO;
    /** Null means the universal profile. */
    public static KeyProfile _keyProfile;
    /** Space in dp kept free below the bar; null when never set. */
    public static Integer _navGuardDp;
    public static final SoftkeyStyle style = new SoftkeyStyle();
    public static final Set<Integer> extraLeftKeys = new LinkedHashSet<>();
    public static final Set<Integer> extraRightKeys = new LinkedHashSet<>();
    /**
     * With weak keys, an unreachable activity's entry can be dropped, while onActivityDestroyed
     * also removes it explicitly.
     */
    public static final Map<Activity, SoftkeyController> controllers = new WeakHashMap<>();
    /** Told of each mode change. */
    public static final List<Function1<SoftkeyMode, Unit>> listeners = new ArrayList<>();

    /**
     * Acts only once it is registered with the application; only resume and destroy do any work.
     */
    public static final Application.ActivityLifecycleCallbacks lifecycleHook = new Application.ActivityLifecycleCallbacks() {
        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
        @Override public void onActivityStarted(Activity activity) { }

        @Override
        public void onActivityResumed(Activity activity) {
            SoftkeyController controller;
            // Looks up under the lock but refreshes outside it, so refresh never runs while
            // holding the map.
            synchronized (controllers) {
                controller = controllers.get(activity);
            }
            if (controller != null) {
                controller.refresh();
            }
        }

        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

        @Override
        public void onActivityDestroyed(Activity activity) {
            SoftkeyController controller;
            synchronized (controllers) {
                // remove hands the controller over, so a later resume of the same activity finds
                // none.
                controller = controllers.remove(activity);
            }
            if (controller != null) {
                controller.detach();
            }
        }
    };

    private Yapchik() {
    }

    /** Whether soft keys are handled in the given mode; AUTO asks [AutoDetect]. */
    public static boolean resolve(SoftkeyMode mode) {
        switch (mode) {
            case ON:
                return true;
            case OFF:
                return false;
            default:
                // Any mode other than ON or OFF lands here, and with no app set the answer is
                // false.
                return app != null && AutoDetect.deviceLooksLikeKeypad(app);
        }
    }

    public static void refreshAll() {
        List<SoftkeyController> all;
        synchronized (controllers) {
            // Copies the controllers so refresh calls run without the lock and cannot disturb
            // iteration.
            all = new ArrayList<>(controllers.values());
        }
        for (SoftkeyController controller : all) {
            controller.refresh();
        }
    }
}
