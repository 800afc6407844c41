/*
 * Robolectric tests for the softkey layer: they drive the static Yapchik state (mode, key profile,
 * prefs, listeners, controllers), SoftkeyConfig slot lookup, the bindings and bar visibility of
 * SoftkeyController, and key routing through SoftkeyWindowCallback. Key events enter through the
 * activity window's callback, so a test that uses press needs the softkey callback installed there
 * first. Yapchik's state is static, so setUp seeds it before each test and tearDown clears it
 * after.
 */
package com.mitaro.yapchik

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.KeyEvent
import android.view.Window
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.test.core.app.ApplicationProvider
import app.alnerio.resetYapchik
import app.alnerio.ui.screens.BrowseSettingsChange
import app.alnerio.ui.screens.SoftkeyDisposableEffect
import com.mitaro.yapchik.internal.SoftkeyWindowCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/**
 * The plain Application class replaces the manifest's, so Yapchik is seeded by hand in setUp
 * rather than by app startup.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class YapchikTest {

    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // Sets the underscore fields directly, so every test starts with mode ON and no key
        // profile.
        Yapchik.app = app
        Yapchik.prefs = app.getSharedPreferences("yapchik", Context.MODE_PRIVATE)
        Yapchik._mode = SoftkeyMode.ON
        Yapchik._keyProfile = null
    }

    @After
    fun tearDown() {
        // Clears the listeners under the list's own monitor, then calls resetYapchik for the rest
        // of the shared state.
        synchronized(Yapchik.listeners) { Yapchik.listeners.clear() }
        resetYapchik()
    }

    /**
     * Sends DOWN then UP, and both are dispatched even when DOWN is not consumed. The result is
     * true only if the callback consumed both.
     */
    private fun press(activity: Activity, keyCode: Int): Boolean {
        val callback = activity.window.callback
        val down = callback.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        val up = callback.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        return down && up
    }

    @Test
    fun browseSoftkeysShowTheBarAndRunTheirActions() {
        // ComponentActivity is needed here because setContent is used on it.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val focusRequester = FocusRequester()
        val label = mutableStateOf<String?>(null)
        val menuExpanded = mutableStateOf(false)
        val controllerState = mutableStateOf<SoftkeyController?>(null)
        var moreCalls = 0
        activity.setContent {
            Box(Modifier.focusRequester(focusRequester).focusable())
            DisposableEffect(Unit) {
                SoftkeyDisposableEffect(true, activity, controllerState, activity, label, focusRequester, { moreCalls++ }, menuExpanded)
            }
        }
        // Runs the pending main-looper work so that composition and the effect have run before the
        // assertions read controllerState.
        shadowOf(Looper.getMainLooper()).idle()

        val controller = controllerState.value!!
        assertTrue(activity.window.callback is SoftkeyWindowCallback)
        // The label state holds the same text as the RIGHT slot of the bar.
        assertEquals("More options", label.value)
        val bar = controller.bar!!
        assertEquals("More options", bar.labels[SoftkeySlot.RIGHT]!!.text.toString())

        assertTrue(press(activity, KeyEvent.KEYCODE_SOFT_LEFT))
        // Idles again so that any main-looper work queued by the LEFT action has run before
        // moreCalls and the label are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, moreCalls)
        assertNull(label.value)

        assertTrue(press(activity, KeyEvent.KEYCODE_SOFT_RIGHT))
        assertTrue(menuExpanded.value)
    }

    @Test
    fun configResolvesBoundBeforeBlockedAndFallsThroughOtherwise() {
        val action = SoftkeyAction("Go", {}, null)
        val config = SoftkeyConfig()
        config.actions[SoftkeySlot.LEFT] = action
        config.blocked.add(SoftkeySlot.LEFT)
        config.blocked.add(SoftkeySlot.RIGHT)
        // LEFT has both an action and a block, and lookup gives Bound, so an action outranks a
        // block. RIGHT has only a block and gives Blocked. Once blocked is cleared, RIGHT gives
        // FallThrough. Blocked and FallThrough are singletons, which is why === is used.
        val left = config.lookup(SoftkeySlot.LEFT)
        assertTrue(left is SoftkeyConfig.Resolution.Bound && left.action === action)
        assertTrue(config.lookup(SoftkeySlot.RIGHT) === SoftkeyConfig.Resolution.Blocked.INSTANCE)
        config.blocked.clear()
        assertTrue(config.lookup(SoftkeySlot.RIGHT) === SoftkeyConfig.Resolution.FallThrough.INSTANCE)

        // Only Bound slots become bindings; a config with none hides the bar.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val controller = SoftkeyController(activity)
        controller.mainConfig = config
        controller.refresh()
        // currentBindings holds only the Bound slots, so the blocked RIGHT slot does not appear
        // here.
        assertEquals(mapOf(SoftkeySlot.LEFT to action), controller.currentBindings)
        assertEquals(android.view.View.VISIBLE, controller.bar!!.visibility)
        controller.mainConfig = SoftkeyConfig().apply { blocked.add(SoftkeySlot.LEFT) }
        controller.refresh()
        assertTrue(controller.currentBindings.isEmpty())
        // A blocked slot with no action leaves no bindings, and with no bindings the bar is GONE.
        assertEquals(android.view.View.GONE, controller.bar!!.visibility)
    }

    @Test
    fun windowCallbackFiresBoundKeysOnRelease() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val controller = SoftkeyController(activity)
        val fired = mutableListOf<SoftkeySlot>()
        controller.mainConfig = SoftkeyConfig().apply {
            actions[SoftkeySlot.LEFT] = SoftkeyAction("L", { fired += SoftkeySlot.LEFT }, null)
            actions[SoftkeySlot.RIGHT] = SoftkeyAction("R", { fired += SoftkeySlot.RIGHT }, null)
        }
        controller.refresh()
        val passed = mutableListOf<Int>()
        // Stands in for the wrapped callback. It records the key code of each dispatchKeyEvent it
        // receives and returns false, so an event it gets reads as unconsumed.
        val wrapped = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Window.Callback::class.java)) { _, method, args ->
            if (method.name == "dispatchKeyEvent") passed += (args[0] as KeyEvent).keyCode
            false
        } as Window.Callback
        val callback = SoftkeyWindowCallback(wrapped, controller)
        // Builds events with zero times, meta state, device and scan code, so only the action,
        // key, repeat and flags vary.
        fun send(action: Int, key: Int, repeat: Int = 0, flags: Int = 0) =
            callback.dispatchKeyEvent(KeyEvent(0, 0, action, key, repeat, 0, 0, 0, flags))

        // Down is consumed without firing; the release fires.
        assertTrue(send(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SOFT_LEFT))
        assertTrue(fired.isEmpty())
        assertTrue(send(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SOFT_LEFT))
        assertEquals(listOf(SoftkeySlot.LEFT), fired)

        // A key listed on both sides acts as LEFT.
        Yapchik._keyProfile = KeyProfile("both", "Both", setOf(KeyEvent.KEYCODE_F5), setOf(KeyEvent.KEYCODE_F5))
        fired.clear()
        send(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F5)
        assertEquals(listOf(SoftkeySlot.LEFT), fired)
        Yapchik._keyProfile = null

        // A fired long press suppresses one release only; a canceled release fires nothing.
        fired.clear()
        // Marks RIGHT as having fired a long press. The next plain release is consumed without
        // running the action.
        controller.longPressFired.add(SoftkeySlot.RIGHT)
        assertTrue(send(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SOFT_RIGHT))
        assertTrue(fired.isEmpty())
        // A release with FLAG_CANCELED is consumed but fires nothing.
        assertTrue(send(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SOFT_RIGHT, flags = KeyEvent.FLAG_CANCELED))
        assertTrue(fired.isEmpty())
        // The long-press mark has already been used up, so this release fires RIGHT.
        send(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SOFT_RIGHT)
        assertEquals(listOf(SoftkeySlot.RIGHT), fired)

        // Unbound slots, reserved keys and mode OFF reach the wrapped callback.
        assertTrue(passed.isEmpty())
        fired.clear()
        controller.mainConfig = SoftkeyConfig().apply {
            actions[SoftkeySlot.LEFT] = SoftkeyAction("L", { fired += SoftkeySlot.LEFT }, null)
        }
        controller.refresh()
        // RIGHT is now unbound, so its release returns false and passes to the wrapped callback.
        assertFalse(send(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SOFT_RIGHT))
        Yapchik._keyProfile = KeyProfile("back", "Back", setOf(KeyEvent.KEYCODE_BACK), emptySet())
        // BACK is in this profile, yet its DOWN still goes to the wrapped callback.
        assertFalse(send(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        Yapchik._keyProfile = null
        // With mode OFF, even the bound LEFT key passes through and fires nothing.
        Yapchik._mode = SoftkeyMode.OFF
        assertFalse(send(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SOFT_LEFT))
        assertTrue(fired.isEmpty())
        // The wrapped callback receives the passed-through events in dispatch order.
        assertEquals(listOf(KeyEvent.KEYCODE_SOFT_RIGHT, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_SOFT_LEFT), passed)
    }

    @Test
    fun modeChangeIsStoredAndApplied() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val controller = SoftkeyController(activity)
        // Registers the controller so that a mode change applied through Yapchik can reach its
        // bar.
        synchronized(Yapchik.controllers) { Yapchik.controllers[activity] = controller }
        controller.mainConfig = SoftkeyConfig().apply { actions[SoftkeySlot.LEFT] = SoftkeyAction("L", {}, null) }
        controller.refresh()
        val told = mutableListOf<SoftkeyMode>()
        Yapchik.listeners.add { told += it }
        val modeState: MutableState<Any?> = mutableStateOf(null)
        val dialogShown: MutableState<Any?> = mutableStateOf(true)
        // BrowseSettingsChange returns a handler that takes the ordinal of the chosen mode.
        val change = BrowseSettingsChange(modeState, dialogShown, 1)

        change(SoftkeyMode.OFF.ordinal)
        assertEquals(SoftkeyMode.OFF, Yapchik._mode)
        // The mode is stored under "mode" as the enum's name.
        assertEquals("OFF", Yapchik.prefs!!.getString("mode", null))
        assertEquals(listOf(SoftkeyMode.OFF), told)
        assertEquals(android.view.View.GONE, controller.bar!!.visibility)
        // Choosing a mode also closes the dialog by setting dialogShown to false.
        assertEquals(false, dialogShown.value)

        // The same mode again is not stored or told anew.
        Yapchik.prefs!!.edit().remove("mode").commit()
        change(SoftkeyMode.OFF.ordinal)
        assertNull(Yapchik.prefs!!.getString("mode", null))
        assertEquals(1, told.size)

        change(SoftkeyMode.ON.ordinal)
        assertEquals(android.view.View.VISIBLE, controller.bar!!.visibility)
    }

    @Test
    fun autoModeFollowsTheDevice() {
        // resolve reads the mode it is given, so this field only sets the surrounding state.
        Yapchik._mode = SoftkeyMode.AUTO
        // The touchscreen feature stays true through every case, while only the qualifiers change.
        shadowOf(app.packageManager).setSystemFeature("android.hardware.touchscreen", true)
        RuntimeEnvironment.setQualifiers("finger-nokeys")
        // With finger-nokeys, AUTO resolves off, while ON resolves on regardless.
        assertFalse(Yapchik.resolve(SoftkeyMode.AUTO))
        assertTrue(Yapchik.resolve(SoftkeyMode.ON))
        RuntimeEnvironment.setQualifiers("12key")
        // The 12key and notouch configurations turn AUTO on, and television turns it off.
        assertTrue(Yapchik.resolve(SoftkeyMode.AUTO))
        assertFalse(Yapchik.resolve(SoftkeyMode.OFF))
        RuntimeEnvironment.setQualifiers("television")
        assertFalse(Yapchik.resolve(SoftkeyMode.AUTO))
        RuntimeEnvironment.setQualifiers("notouch")
        assertTrue(Yapchik.resolve(SoftkeyMode.AUTO))
    }
}
