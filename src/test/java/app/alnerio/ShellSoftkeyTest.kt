/*
 * Robolectric test of the soft-key bar on a device with a keypad and no touch screen. Setup
 * repeats only the soft-key and Koin part of the app's start on a plain Application. The test
 * presses the soft keys through the window's decor view and checks the bar's label and the menu
 * and dialog the keys open. It then checks that leaving Browse hides the bar and clears the key
 * bindings. resetYapchik, which AppStartTest also calls, clears the library's process-wide state
 * before and after each test.
 */
package app.alnerio

import android.app.Application
import android.view.KeyEvent
import android.view.View
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.alnerio.di.appModule
import com.mitaro.yapchik.SoftkeyMode
import com.mitaro.yapchik.SoftkeySlot
import com.mitaro.yapchik.Yapchik
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShellSoftkeyTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        // The soft-key part of the app's start, over empty "yapchik" prefs.
        resetYapchik()
        installYapchik(app)
        startKoin {
            androidContext(app)
            modules(appModule)
        }
    }

    @After
    fun tearDown() {
        // The null checks cover a test that failed before the activity was built.
        controller?.pause()?.stop()?.destroy()
        stopKoin()
        resetYapchik()
    }

    private fun press(activity: MainActivity, keyCode: Int) {
        val decor = activity.window.decorView
        // A full down and up pair is sent, as a key may act on release; waitForIdle then lets
        // Compose apply the resulting state.
        decor.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        decor.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        compose.waitForIdle()
    }

    /**
     * The qualifiers describe a 12-key keypad device without touch, and in AUTO mode the test
     * expects the bar to be shown there.
     */
    @Test
    @Config(qualifiers = "notouch-12key")
    fun keypadDeviceShowsTheBarAndSoftKeysRunTheirActions() {
        assertEquals(SoftkeyMode.AUTO, Yapchik._mode)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        compose.waitForIdle()
        val activity = controller!!.get()

        // controllers is read under its lock, as resetYapchik clears it; the !! fails the test if
        // the activity has no controller or bar.
        val bar = synchronized(Yapchik.controllers) { Yapchik.controllers[activity] }!!.bar!!
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals("More options", bar.labels[SoftkeySlot.RIGHT]!!.text.toString())

        // RIGHT opens the overflow menu.
        compose.onNode(hasText("Force sync")).assertDoesNotExist()
        press(activity, KeyEvent.KEYCODE_SOFT_RIGHT)
        compose.onNode(hasText("Force sync")).assertExists()

        // LEFT focuses the search field and opens the sort dialog.
        compose.onNode(hasText("Sort by")).assertDoesNotExist()
        press(activity, KeyEvent.KEYCODE_SOFT_LEFT)
        compose.onNode(hasSetTextAction()).assertIsFocused()
        compose.onNode(hasText("Sort by")).assertExists()

        // Leaving Browse unbinds both keys and hides the bar.
        compose.onNode(hasText("Done")).performClick()
        compose.onNode(hasText("Settings") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
        compose.waitForIdle()
        // GONE rather than INVISIBLE, so outside Browse the bar takes no room.
        assertEquals(View.GONE, bar.visibility)
        assertEquals(emptyMap<SoftkeySlot, Any>(), Yapchik.controllers[activity]!!.currentBindings)
    }
}

/** Puts Yapchik's process-wide state back as a new process has it, so installYapchik runs again. */
internal fun resetYapchik() {
    // The hook is unregistered while app still points at the application; the lines below null it
    // out.
    Yapchik.app?.unregisterActivityLifecycleCallbacks(Yapchik.lifecycleHook)
    synchronized(Yapchik.controllers) { Yapchik.controllers.clear() }
    Yapchik.app = null
    Yapchik.prefs = null
    // AUTO is the mode both tests expect right after the soft-key setup.
    Yapchik._mode = SoftkeyMode.AUTO
    Yapchik._keyProfile = null
    Yapchik._navGuardDp = null
}
