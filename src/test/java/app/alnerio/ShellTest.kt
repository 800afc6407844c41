/*
 * Robolectric tests of the main activity's shell. They cover tab selection and the back stack, the
 * navigation layout chosen for wide screens, phones and TV, and snackbar display. They also cover
 * the dated alert banner and its stored dismissal, the debug log overlay, and the static helpers
 * that push, pop and switch tabs on a NavBackStack. Each test starts Koin with the app module on a
 * plain Application, builds MainActivity through start, and tears both down afterwards.
 */
package app.alnerio

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import androidx.test.core.app.ApplicationProvider
import app.alnerio.data.repository.AlertBannerDefinition
import app.alnerio.data.repository.AlertBanners
import app.alnerio.data.repository.SettingsRepository
import app.alnerio.di.appModule
import app.alnerio.helper.DebugLog
import app.alnerio.navigation.BackOrRepositoriesCallback
import app.alnerio.navigation.NavScreen
import app.alnerio.navigation.PushScreenCallback
import app.alnerio.ui.components.snackbar.SnackbarManager
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShellTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        startKoin {
            androidContext(app)
            modules(appModule)
        }
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        stopKoin()
    }

    private fun start(): MainActivity {
        // setup runs the activity to resumed; waitForIdle lets the first composition finish before
        // tests look for nodes.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        compose.waitForIdle()
        return controller!!.get()
    }

    /**
     * Requiring Role.Tab keeps a title or list item with the same text from matching.
     */
    private fun tab(label: String) =
        compose.onNode(hasText(label) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))

    private fun back() {
        // Goes through the dispatcher, so registered back callbacks run as they would for a real
        // back press.
        controller!!.get().onBackPressedDispatcher.onBackPressed()
        compose.waitForIdle()
    }

    @Test
    fun tabsSwitchAndTheBackStackPushesAndPops() {
        start()
        listOf("Browse", "Updates", "Favorites", "Settings").forEach { tab(it).assertExists() }
        tab("Browse").assertIsSelected()

        tab("Updates").performClick()
        tab("Updates").assertIsSelected()
        tab("Browse").assertIsNotSelected()

        // An add-repository link pushes the repository settings, which belong to the Settings tab.
        controller!!.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/repo")))
        compose.waitForIdle()
        tab("Settings").assertIsSelected()

        // The pushed screen pops first, returning to Updates; the next back returns to Browse, so
        // the earlier tab switch was also on the stack.
        back()
        tab("Updates").assertIsSelected()
        back()
        tab("Browse").assertIsSelected()
    }

    @Test
    @Config(qualifiers = "w1000dp-h800dp")
    fun wideScreenGetsTheRail() {
        start()
        val browse = compose.onNodeWithText("Browse").fetchSemanticsNode().boundsInRoot
        val settings = compose.onNodeWithText("Settings").fetchSemanticsNode().boundsInRoot
        // The rail stacks the tabs in one column at the left edge.
        assertEquals(browse.left, settings.left)
        assert(settings.top > browse.top)
    }

    @Test
    fun phoneGetsTheBottomBar() {
        start()
        val browse = compose.onNodeWithText("Browse").fetchSemanticsNode().boundsInRoot
        val settings = compose.onNodeWithText("Settings").fetchSemanticsNode().boundsInRoot
        // Same top, with Settings to the right of Browse: the tabs sit in one row.
        assertEquals(browse.top, settings.top)
        assert(settings.left > browse.left)
    }

    @Test
    fun tvGetsTheSidebar() {
        // Declaring the leanback feature marks the device as a TV; the sidebar is expected to show
        // the "Open-source app store" heading and stack the tabs in one column.
        shadowOf(app.packageManager).setSystemFeature("android.software.leanback", true)
        start()
        compose.onNodeWithText("Open-source app store").assertExists()
        val browse = compose.onNodeWithText("Browse").fetchSemanticsNode().boundsInRoot
        val settings = compose.onNodeWithText("Settings").fetchSemanticsNode().boundsInRoot
        assertEquals(browse.left, settings.left)
    }

    @Test
    fun snackbarMessageShows() {
        start()
        GlobalContext.get().get<SnackbarManager>().show("Repository added")
        // waitUntil polls for up to 5000 ms, since the message may appear only after later frames.
        compose.waitUntil(5_000) {
            compose.onAllNodesWithTextCount("Repository added") > 0
        }
    }

    /** The banner's end date set to a day around today's (the scaffold reads LocalDate.now()). */
    private fun bannerEnds(date: LocalDate) =
        AlertBannerDefinition::class.java.getField("expiryDate").apply { isAccessible = true }
            .set(AlertBanners.KEEP_ANDROID_OPEN, date)

    @Test
    fun alertBannerShowsThroughItsEndDateUntilDismissed() {
        // The end date in effect before the test is kept and put back in finally, because the
        // banner object outlives this test.
        val endDate = AlertBanners.KEEP_ANDROID_OPEN.expiryDate
        try {
            // Past its end date it stays hidden though never dismissed.
            bannerEnds(LocalDate.now().minusDays(1))
            start()
            compose.onNodeWithText("Read more").assertDoesNotExist()
            // Each start builds a new activity, so the previous one is torn down first.
            controller!!.pause().stop().destroy()

            // On its end date it shows; dismissing stores its id and hides it.
            bannerEnds(LocalDate.now())
            start()
            compose.onNodeWithText("Read more").assertExists()
            compose.onNodeWithContentDescription("Dismiss").performClick()
            // The test waits for the banner to vanish before reading the stored ids.
            compose.waitUntil(5_000) { compose.onAllNodesWithTextCount("Read more") == 0 }
            val settings = GlobalContext.get().get<SettingsRepository>()
            // settingsFlow.first gives the stored settings; the dismissed set holds only this
            // banner's id.
            assertEquals(setOf("keep_android_open_2026"), runBlocking { settings.settingsFlow.first() }.dismissedAlertBannerIds)

            // It stays dismissed in the next activity.
            controller!!.pause().stop().destroy()
            // The new activity reads the dismissed id from settings, so the banner stays hidden
            // although its date still matches.
            start()
            compose.waitUntil(5_000) { compose.onAllNodesWithTextCount("Read more") == 0 }
        } finally {
            bannerEnds(endDate)
        }
    }

    @Test
    fun debugOverlayShowsTheLogOverBrowseWhileOn() {
        // Logged before start, so the overlay must show entries made before it appeared, not only
        // new ones.
        DebugLog.log("Sync", "index fetched")
        start()
        compose.onNodeWithText("[Sync] index fetched").assertDoesNotExist()
        // The setting is switched on from another thread while the activity runs, and the UI must
        // pick up the change.
        CoroutineScope(Dispatchers.IO).launch {
            GlobalContext.get().get<SettingsRepository>().updateSettings { it.copy(showDebugInfo = true) }
        }
        compose.waitUntil(5_000) { compose.onAllNodesWithTextCount("[Sync] index fetched") > 0 }
        // The sort bar and the list keep their room and still answer.
        assert(compose.onNodeWithText("No apps found").fetchSemanticsNode().boundsInRoot.height > 0)
        // The overflow menu still opens while the overlay is on.
        compose.onNodeWithContentDescription("More options").performClick()
        compose.onNodeWithText("Force sync").assertExists()
    }

    @Test
    fun pushAndPopHelpersKeepTheRoot() {
        // Works on a bare stack with Browse as its root, without an activity.
        val stack = NavBackStack<NavKey>(NavScreen.Browse)
        // After switching to tab 1 the stack is Browse then Updates; the push adds a Detail for
        // the package on top.
        MainActivity.switchTab(stack, 1)
        PushScreenCallback(stack, 2).invoke("org.example.app")
        assertEquals(listOf(NavScreen.Browse, NavScreen.Updates, NavScreen.Detail("org.example.app")), stack.toList())
        // A Detail on top still counts as tab 1, the tab it was pushed over.
        assertEquals(1, MainActivity.selectedIndexForTop(stack))
        assertEquals("detail:org.example.app", MainActivity.tabKey(stack.last()))

        // Switching tabs drops everything above the root; the Browse tab is the root itself.
        PushScreenCallback(stack, 5).invoke(null)
        MainActivity.switchTab(stack, 3)
        // Whatever the null push added is gone; only the root and Settings remain.
        assertEquals(listOf(NavScreen.Browse, NavScreen.Settings), stack.toList())
        // Afterwards the top still maps to tab 3, Settings.
        BackOrRepositoriesCallback(stack, 1).invoke()
        assertEquals(3, MainActivity.selectedIndexForTop(stack))
        MainActivity.switchTab(stack, 0)
        assertEquals(listOf(NavScreen.Browse), stack.toList())

        // Back never removes the root.
        BackOrRepositoriesCallback(stack, 0).invoke()
        assertEquals(listOf(NavScreen.Browse), stack.toList())
    }
}

/**
 * Counts matching nodes without failing when there are none, so waitUntil can poll it.
 */
private fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllNodesWithTextCount(text: String) =
    onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().size
