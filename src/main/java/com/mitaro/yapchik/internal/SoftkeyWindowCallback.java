/*
 * Intercepts soft-key presses on a window before the wrapped callback sees them. When
 * Yapchik.resolve on the current mode returns true, the key code is looked up in the active
 * KeyProfile (KeyProfile.UNIVERSAL when none is set) to find a left or right slot. If the code is
 * not reserved and the controller has an action bound to that slot, the event is consumed here. On
 * key-up the bar is flashed and onPress runs, unless the slot was in the controller's
 * longPressFired set or the event was cancelled. Every other event, and every other callback
 * method, goes to the wrapped callback unchanged.
 */
package com.mitaro.yapchik.internal;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.mitaro.yapchik.KeyProfile;
import com.mitaro.yapchik.SoftkeyAction;
import com.mitaro.yapchik.SoftkeyBar;
import com.mitaro.yapchik.SoftkeyController;
import com.mitaro.yapchik.SoftkeySlot;
import com.mitaro.yapchik.Yapchik;

/**
 * A [Window.Callback] that wraps [wrapped] and intercepts soft-key events.
 *
 * - `ACTION_DOWN` → consumed
 * - `ACTION_UP`   → fires [SoftkeyAction.onPress] unless a long press already fired
 *
 * All other Window.Callback methods delegate to [wrapped].
 */
public final class SoftkeyWindowCallback implements Window.Callback {
	/**
	 * Receives every event this class does not consume, and every non-key callback.
	 */
	public final Window.Callback wrapped;
	/**
	 * Shared state read on each key event: currentBindings decides which slots are live,
	 * longPressFired marks slots whose next key-up must not run onPress, and bar is flashed on a
	 * press.
	 */
	public final SoftkeyController controller;

	public SoftkeyWindowCallback(Window.Callback wrapped,
								 SoftkeyController controller) {
		this.wrapped = wrapped;
		this.controller = controller;
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		SoftkeyController ctrl = controller;
		// When resolve returns false nothing is intercepted, and the event falls straight through
		// to wrapped.
		if (Yapchik.resolve(Yapchik._mode)) {
			KeyProfile profile = Yapchik._keyProfile;
			if (profile == null) {
				// These getClass calls throw NullPointerException if either collection is null;
				// nothing else is done with them here.
				Yapchik.extraLeftKeys.getClass();
				Yapchik.extraRightKeys.getClass();
				profile = KeyProfile.UNIVERSAL;
			}
			SoftkeySlot slot = null;
			int keyCode = event.getKeyCode();
			// Left keys are checked first, so a code listed on both sides maps to LEFT.
			if (profile.leftKeys.contains(keyCode)) {
				slot = SoftkeySlot.LEFT;
			} else if (profile.rightKeys.contains(keyCode)) {
				slot = SoftkeySlot.RIGHT;
			}
			// Reserved codes are never intercepted, even when the profile lists them for a slot.
			if (slot != null && !KeyProfile.isReserved(event.getKeyCode())) {
				final SoftkeySlot nonNullSlot = slot;
				SoftkeyAction action = ctrl.currentBindings.get(nonNullSlot);
				// A slot with no bound action is not consumed, so its key keeps the wrapped
				// callback's behaviour.
				if (action != null) {
					int keyAction = event.getAction();
					// Any action other than down and up is consumed with no effect.
					if (keyAction != KeyEvent.ACTION_DOWN) {
						if (keyAction == KeyEvent.ACTION_UP) {
							// Reading and removing the flag together limits the suppression to one
							// key-up. For example, a held key adds the slot during the hold, and
							// the up then removes it and skips onPress.
							boolean wasLongFired = ctrl.longPressFired.contains(nonNullSlot);
							ctrl.longPressFired.remove(nonNullSlot);
							// A cancelled up still clears the flag but runs nothing.
							if (!wasLongFired && !event.isCanceled()) {
								SoftkeyBar bar = ctrl.bar;
								// With no bar attached the action still runs, just without the
								// flash.
								if (bar != null) {
									bar.flash(nonNullSlot);
								}
								action.onPress.run();
							}
						}
					} else {
						// Only the first down of a press clears the flag. Auto-repeat downs with a
						// repeat count of 1 or more keep it, so a long press recorded during the
						// hold still suppresses the up.
						if (event.getRepeatCount() == 0) {
							ctrl.longPressFired.remove(nonNullSlot);
						}
					}
					// Down, up and any other action for a bound slot are all consumed, so wrapped
					// never sees half of a pair.
					return true;
				}
			}
		}
		return wrapped.dispatchKeyEvent(event);
	}

	/**
	 * The remaining methods forward to wrapped and return its result unchanged.
	 */
	@Override public final boolean dispatchGenericMotionEvent(MotionEvent event) { return wrapped.dispatchGenericMotionEvent(event); }
	@Override public final boolean dispatchKeyShortcutEvent(KeyEvent event) { return wrapped.dispatchKeyShortcutEvent(event); }
	@Override public final boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) { return wrapped.dispatchPopulateAccessibilityEvent(event); }
	@Override public final boolean dispatchTouchEvent(MotionEvent event) { return wrapped.dispatchTouchEvent(event); }
	@Override public final boolean dispatchTrackballEvent(MotionEvent event) { return wrapped.dispatchTrackballEvent(event); }
	@Override public final void onActionModeFinished(ActionMode mode) { wrapped.onActionModeFinished(mode); }
	@Override public final void onActionModeStarted(ActionMode mode) { wrapped.onActionModeStarted(mode); }
	@Override public final void onAttachedToWindow() { wrapped.onAttachedToWindow(); }
	@Override public final void onContentChanged() { wrapped.onContentChanged(); }
	@Override public final boolean onCreatePanelMenu(int featureId, Menu menu) { return wrapped.onCreatePanelMenu(featureId, menu); }
	@Override public final View onCreatePanelView(int featureId) { return wrapped.onCreatePanelView(featureId); }
	@Override public final void onDetachedFromWindow() { wrapped.onDetachedFromWindow(); }
	@Override public final boolean onMenuItemSelected(int featureId, MenuItem menuItem) { return wrapped.onMenuItemSelected(featureId, menuItem); }
	@Override public final boolean onMenuOpened(int featureId, Menu menu) { return wrapped.onMenuOpened(featureId, menu); }
	@Override public final void onPanelClosed(int featureId, Menu menu) { wrapped.onPanelClosed(featureId, menu); }
	@Override public final boolean onPreparePanel(int featureId, View view, Menu menu) { return wrapped.onPreparePanel(featureId, view, menu); }
	@Override public final boolean onSearchRequested() { return wrapped.onSearchRequested(); }
	@Override public final void onWindowAttributesChanged(WindowManager.LayoutParams layoutParams) { wrapped.onWindowAttributesChanged(layoutParams); }
	@Override public final void onWindowFocusChanged(boolean hasFocus) { wrapped.onWindowFocusChanged(hasFocus); }
	@Override public final ActionMode onWindowStartingActionMode(ActionMode.Callback callback) { return wrapped.onWindowStartingActionMode(callback); }

	@Override public final boolean onSearchRequested(SearchEvent event) { return wrapped.onSearchRequested(event); }

    @Override public final ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) { return wrapped.onWindowStartingActionMode(callback, type); }
}
