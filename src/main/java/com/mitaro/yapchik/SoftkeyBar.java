/*
 * Builds the softkey strip as a vertical LinearLayout with a thin divider on top and, below it, a
 * horizontal row of two equal-width labels for the LEFT and RIGHT slots. The labels, divider and
 * background take their colors from Yapchik.style. A click on a label looks up its slot in the
 * public actions map at that moment, flashes the label and runs the action. The map starts empty,
 * so clicks do nothing until a caller assigns one.
 */
package com.mitaro.yapchik;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class SoftkeyBar extends LinearLayout {
    /**
     * Filled once in the constructor with one TextView per slot; flash uses it to find the view to
     * recolor.
     */
    public final EnumMap<SoftkeySlot, TextView> labels;
    /**
     * Callers replace the whole map; a slot with no entry gets neither a flash nor an action when
     * clicked.
     */
    public Map<SoftkeySlot, SoftkeyAction> actions;

    public SoftkeyBar(Context context) {
        super(context);
        this.labels = new EnumMap<>(SoftkeySlot.class);
        this.actions = MapsKt.emptyMap();
        
        setOrientation(VERTICAL);
        // Forced LTR so the LEFT slot stays on the physical left even in right-to-left locales.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
        setBackgroundColor(Yapchik.style.background);
        setClickable(true);
        
        View view = new View(context);
        view.setBackgroundColor(Yapchik.style.divider);
        // The divider is 1 dp converted to pixels and truncated, e.g. density 2.75 gives 2.75 and
        // then 2 px.
        addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (1.0f * getResources().getDisplayMetrics().density)));
        
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(HORIZONTAL);
        linearLayout.setLayoutDirection(LAYOUT_DIRECTION_LTR);
        // Height 0 with weight 1 makes the row take all the height left after the divider.
        addView(linearLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        
        // Each slot paired with its text gravity
        List<Pair<SoftkeySlot, Integer>> list = CollectionsKt.listOf(new Pair<>(SoftkeySlot.LEFT, Gravity.CENTER_VERTICAL | Gravity.LEFT), new Pair<>(SoftkeySlot.RIGHT, Gravity.CENTER_VERTICAL | Gravity.RIGHT));
        // 10 dp of side padding, e.g. 20 px at density 2.0.
        int padding = (int) (10.0f * getResources().getDisplayMetrics().density);
        
        for (Pair<SoftkeySlot, Integer> pair : list) {
            final SoftkeySlot first = pair.getFirst();
            int gravity = pair.getSecond();
            
            TextView textView = new TextView(context);
            textView.setGravity(gravity);
            textView.setTextColor(Yapchik.style.text);
            textView.setTextSize(15.0f);
            textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            textView.setPadding(padding, 0, padding, 0);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    SoftkeySlot slot = first;
                    slot.getClass();
                    // The map is read at click time, so assigning a new actions map takes effect
                    // without rebuilding the views.
                    SoftkeyAction action = SoftkeyBar.this.actions.get(slot);
                    if (action != null) {
                        SoftkeyBar.this.flash(slot);
                        action.onPress.run();
                    }
                }
            });
            
            textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public final boolean onLongClick(View view) {
                    // Returning false leaves the long press unconsumed, so the view can still
                    // treat the release as an ordinary click.
                    return false;
                }
            });
            
            this.labels.put(first, textView);
            // Width 0 and equal weights split the row evenly between the two labels.
            linearLayout.addView(textView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }
    }

    public final void flash(SoftkeySlot softkeySlot) {
        softkeySlot.getClass();
        final TextView textView = this.labels.get(softkeySlot);
        if (textView == null) {
            return;
        }
        
        textView.setTextColor(Yapchik.style.flash);
        // The text color goes back to normal 150 ms later; each press posts its own restore.
        textView.postDelayed(() -> textView.setTextColor(Yapchik.style.text), 150L);
    }
}
