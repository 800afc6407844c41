package com.mitaro.yapchik;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mitaro.yapchik.internal.SoftkeyWindowCallback;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * Soft-key state of one activity: its config, the bindings made from it, and the bar that shows
 * their labels at the bottom of the content.
 */
public final class SoftkeyController {
    public final Activity activity;
    public SoftkeyConfig mainConfig = new SoftkeyConfig();
    public final Map<SoftkeySlot, String> labelOverrides = new EnumMap<>(SoftkeySlot.class);
    /** Slots whose label is not shown; their keys stay bound. */
    public final Set<SoftkeySlot> forcedHidden = EnumSet.noneOf(SoftkeySlot.class);
    public Window.Callback originalCallback;
    public Map<SoftkeySlot, SoftkeyAction> currentBindings = new EnumMap<>(SoftkeySlot.class);
    public final Set<SoftkeySlot> longPressFired = EnumSet.noneOf(SoftkeySlot.class);
    public SoftkeyBar bar;

    public SoftkeyController(Activity activity) {
        this.activity = activity;
    }

    /**
     * Rebinds the slots from mainConfig and updates the bar. The bar shows only while soft keys
     * are on for the current mode and at least one slot is bound.
     */
    public final void refresh() {
        EnumMap<SoftkeySlot, SoftkeyAction> bindings = new EnumMap<>(SoftkeySlot.class);
        for (SoftkeySlot slot : SoftkeySlot.values()) {
            SoftkeyConfig.Resolution resolution = mainConfig.lookup(slot);
            if (resolution instanceof SoftkeyConfig.Resolution.Bound) {
                bindings.put(slot, ((SoftkeyConfig.Resolution.Bound) resolution).action);
            }
        }
        currentBindings = bindings;

        if (!Yapchik.resolve(Yapchik._mode) || bindings.isEmpty()) {
            if (bar != null) {
                bar.setVisibility(View.GONE);
            }
            return;
        }
        if (bar == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content == null) {
                return;
            }
            float density = activity.getResources().getDisplayMetrics().density;
            Integer guardDp = Yapchik._navGuardDp;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (32 * density), Gravity.BOTTOM);
            params.bottomMargin = guardDp == null ? 0 : (int) (guardDp * density);
            bar = new SoftkeyBar(activity);
            content.addView(bar, params);
        }
        bar.actions = bindings;
        for (SoftkeySlot slot : SoftkeySlot.values()) {
            TextView label = bar.labels.get(slot);
            SoftkeyAction action = bindings.get(slot);
            if (action != null && action.labelProvider != null) {
                action.labelProvider.invoke();
            }
            String override = labelOverrides.get(slot);
            if (action == null || forcedHidden.contains(slot)) {
                label.setText("");
            } else {
                label.setText(override != null ? override : action.staticLabel);
            }
        }
        bar.setVisibility(View.VISIBLE);
    }

    /** Gives the window its own callback back and removes the bar. */
    final void detach() {
        Window window = activity.getWindow();
        if (window != null && window.getCallback() instanceof SoftkeyWindowCallback && originalCallback != null) {
            window.setCallback(originalCallback);
        }
        if (bar != null && bar.getParent() instanceof ViewGroup) {
            ((ViewGroup) bar.getParent()).removeView(bar);
        }
        bar = null;
    }
}
