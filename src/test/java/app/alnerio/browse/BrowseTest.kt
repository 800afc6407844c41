/*
 * Drives the Browse screen under Robolectric against a real database and a local repository served
 * over HTTP. Before each test, TestKoin starts the app's Koin module on an empty database. A
 * LocalRepo then publishes a three-app index, and the repository is registered with InsecureHttp
 * trust so that MainActivity's first sync can fill the list. Tests never assert straight after an
 * action that works in the background. They poll with waitFor, which keeps the main looper and
 * Compose moving until a condition holds. Settings are changed off the main thread through
 * updateSettings, because the view model's own DataStore edits need the main thread to finish.
 */
package app.alnerio.browse

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import androidx.test.core.app.ApplicationProvider
import app.alnerio.MainActivity
import app.alnerio.TestKoin
import app.alnerio.data.local.RepoConfigDao
import app.alnerio.data.local.RepositoryDao
import app.alnerio.data.local.RepositoryEntity
import app.alnerio.data.model.SortOption
import app.alnerio.data.remote.DbMirrorPolicyProvider
import app.alnerio.data.repository.AppSettings
import app.alnerio.data.repository.SettingsRepository
import app.alnerio.navigation.BrowseEntry
import app.alnerio.navigation.NavScreen
import app.alnerio.sync.LocalRepo
import app.alnerio.sync.LocalRepo.Companion.app
import app.alnerio.sync.LocalRepo.Companion.description
import app.alnerio.sync.LocalRepo.Companion.version
import app.alnerio.ui.screens.browseColumns
import app.alnerio.viewmodel.BrowseViewModel
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import mockwebserver3.Dispatcher
import mockwebserver3.MockResponse
import mockwebserver3.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * Application replaces the app's own application class, so Koin is started only by TestKoin. The
 * qualifiers fix every test's screen at 360 by 1000 dp.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h1000dp")
class BrowseTest {
    /**
     * The empty rule hosts no activity of its own; each test builds one through Robolectric, and
     * the rule queries whatever Compose content that activity sets.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Gives each test's LocalRepo a new directory, removed after the test.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * Only built here; Koin is started in setUp and stopped in tearDown, once per test.
     */
    private val testKoin = TestKoin(context)
    private lateinit var repo: LocalRepo
    /**
     * Stays null in tests that never launch an activity, so tearDown's safe calls skip the
     * lifecycle steps.
     */
    private var controller: ActivityController<*>? = null
    /**
     * Looked up on each use, because every test starts a new Koin container; a reference kept from
     * an earlier test would point into a stopped one.
     */
    private val settings get() = getKoin().get<SettingsRepository>()

    // Names, sizes, dates and categories differ so that every order is a different one.
    private val notes = app("org.example.notes", "\"Notes\"", version(1, ""","size": 1000"""),
        extra = ""","added": 1690000000000, "lastUpdated": 1699000000000""")
    /**
     * Clock is the largest app and the most recently added, but the least recently updated. This
     * is what makes the name, size, added and updated orders all differ.
     */
    private val clock = app("org.example.clock", "\"Clock\"", version(1, ""","size": 9000"""),
        extra = ""","added": 1695000000000, "lastUpdated": 1691000000000""")
    /**
     * Only Game carries a category, which aCategoryShowsItsApps relies on when it picks the Games
     * chip.
     */
    private val game = app("org.example.game", "\"Game\"", version(1, ""","size": 5000"""),
        extra = ""","added": 1680000000000, "lastUpdated": 1698000000000, "categories": ["Games"]""")

    @Before
    fun setUp() {
        // Koin must be up first, because addRepository reads its DAOs from the container.
        testKoin.start()
        repo = LocalRepo(tmp.newFolder())
        // The index is published before the repository is registered, so the first sync finds all
        // three apps.
        repo.publish(description(1_000, notes, clock, game))
        addRepository(repo.url, "Local")
    }

    @After
    fun tearDown() {
        // The activity is destroyed before Koin stops, and TestKoin.stop closes the database. The
        // local repository is closed last.
        controller?.pause()?.stop()?.destroy()
        testKoin.stop()
        repo.close()
    }

    private fun addRepository(url: String, name: String) = runBlocking {
        // Configs are keyed by the URL without its query, while the repository row keeps the full
        // URL; for example, "x?y" gives the base "x".
        val base = url.substringBefore('?')
        getKoin().get<RepositoryDao>().upsert(RepositoryEntity(url, name))
        // Creates the default config for the base. The non-null assertion on the next line depends
        // on that row existing.
        getKoin().get<DbMirrorPolicyProvider>().ensureDefault(base)
        val configs = getKoin().get<RepoConfigDao>()
        // Rewrites only the trust mode of the stored default, keeping its other fields.
        configs.upsert(configs.get(base)!!.copy(trustMode = "InsecureHttp"))
    }

    /**
     * Polls done for up to 60 seconds. Each round runs the main looper's pending tasks and waits
     * for Compose to settle. It then sleeps 20 ms so background threads can progress. If done is
     * already true, it returns without idling. On timeout it throws IllegalStateException naming
     * what.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /**
     * Counts all matches, so zero nodes gives false instead of a failed assertion.
     */
    private fun shown(text: String, substring: Boolean = false) =
        compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()

    /**
     * Requiring the Selected property matches only a node that has a selection state, so other
     * text with the same words is not picked up.
     */
    private fun chip(text: String) = compose.onNode(hasText(text) and SemanticsMatcher.keyIsDefined(SemanticsProperties.Selected))

    /**
     * fetchSemanticsNode throws when no node or more than one node has the tag; runCatching turns
     * either case into false.
     */
    private fun tagShown(tag: String) = runCatching { compose.onNodeWithTag(tag).fetchSemanticsNode() }.isSuccess

    /** Starts the app; its first sync fills Browse from the local repository. */
    private fun start() {
        // setup drives the activity through create, start and resume. The sync it starts runs in
        // the background, hence the wait for all three names.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("the apps") { shown("Notes") && shown("Clock") && shown("Game") }
    }

    // DataStore runs an edit's transform in its caller's context, so the view model's own edits
    // need the main thread: a change is made off it while the main looper keeps running.
    private fun updateSettings(transform: (AppSettings) -> AppSettings) {
        // The job belongs to no test scope; its completion is the only signal that the edit has
        // been written.
        val job = CoroutineScope(Dispatchers.IO).launch { settings.updateSettings(transform) }
        waitFor("the settings") { job.isCompleted }
    }

    private fun setListLayout() {
        updateSettings { it.copy(useListLayout = true) }
        // The stored setting reaches the screen asynchronously, so the list tag is awaited rather
        // than asserted.
        waitFor("the list") { tagShown("browse_list") }
    }

    /** The apps' names from top to bottom. */
    private fun order(): List<String> = listOf("Notes", "Clock", "Game")
        .sortedBy { compose.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top }

    /**
     * While the list is re-laid out, a name can be missing or appear twice, and then
     * fetchSemanticsNode throws. runCatching counts that as not yet in order, and the loop keeps
     * polling.
     */
    private fun waitForOrder(vararg names: String) = waitFor("order ${names.toList()}") {
        runCatching { order() == names.toList() }.getOrDefault(false)
    }

    @Test
    fun browseShowsItsAppsInTheGridAndAsAListWithTheSetting() {
        start()
        // With the default settings the grid is shown and the list is absent.
        compose.onNodeWithTag("browse_grid").assertExists()
        compose.onNodeWithTag("browse_list").assertDoesNotExist()
        setListLayout()
        compose.onNodeWithTag("browse_grid").assertDoesNotExist()
        listOf("Notes", "Clock", "Game").forEach { compose.onNodeWithText(it).assertExists() }
    }

    @Test
    fun aQueryNarrowsTheAppsOnlyAfterTheDebounceAndNoMatchShowsTheEmptyState() {
        start()
        compose.onNodeWithTag("browse_search").performTextInput("Clo")
        // Typing is debounced by 300 ms: before that the list is unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        compose.onNodeWithText("Notes").assertExists()
        // After 100 + 300 = 400 ms in total, the 300 ms debounce has passed; the filtered result
        // still arrives asynchronously, hence the waitFor below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        waitFor("the narrowed list") { !shown("Notes") && !shown("Game") }
        compose.onNodeWithText("Clock").assertExists()

        // No app matches once zzz is typed.
        compose.onNodeWithTag("browse_search").performTextInput("zzz")
        // 400 ms again passes the 300 ms debounce before the empty state is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        waitFor("the empty state") { shown("No apps found") }
        compose.onNodeWithText("Try a different search").assertExists()
    }

    @Test
    fun theSortDialogOrdersTheAppsAndReverseFlipsThemBothRememberedInTheSettings() {
        start()
        setListLayout()
        // The default sort setting (2) lists the most recently updated first.
        waitForOrder("Notes", "Game", "Clock")
        // Opens the sort dialog through its label, which names the current sort.
        compose.onNodeWithText("Sort: Recently updated").performClick()
        compose.onNodeWithText("Name").performClick()
        // Name sorts alphabetically: Clock, Game, Notes.
        waitForOrder("Clock", "Game", "Notes")
        compose.onNodeWithText("Size").performClick()
        // Size sorts ascending: 1000 (Notes), 5000 (Game), 9000 (Clock).
        waitForOrder("Notes", "Game", "Clock")
        compose.onNodeWithText("Recently Added").performClick()
        // Recently Added puts the newest first: 1695… (Clock), 1690… (Notes), 1680… (Game).
        waitForOrder("Clock", "Notes", "Game")
        compose.onNodeWithText("Reverse order").performClick()
        // Reverse flips the added order just shown.
        waitForOrder("Game", "Notes", "Clock")
        compose.onNodeWithText("Done").performClick()
        compose.onNodeWithText("Sort: Recently added").assertExists()

        // Reads the persisted settings directly, checking that the dialog's choices were stored
        // and not only shown.
        val stored = runBlocking { settings.settingsFlow.first() }
        assertEquals(SortOption.ADDED.value, stored.defaultSort)
        assertEquals(true, stored.reverseSort)
    }

    // The button shows its icon again once the running sync is over.
    private fun clickSync() {
        // Querying all nodes lets a missing button keep the loop polling instead of failing the
        // test.
        waitFor("the sync button") { compose.onAllNodesWithContentDescription("Sync").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Sync").performClick()
    }

    @Test
    fun theSyncButtonShowsStatusAndProgressAndAFailingRepositoryShowsTheErrorBanner() {
        start()
        // A new index; the server holds its answers after entry.jar so that the sync stays running
        // while its status and progress are checked.
        repo.publish(description(2_000, notes, clock, game))
        // Keeps LocalRepo's dispatcher so the wrapper below can hand each request on to it.
        val serve = repo.server.dispatcher
        val release = CountDownLatch(1)
        repo.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Every request except entry.jar blocks for up to 60 seconds until the latch
                // opens, which keeps the sync in progress.
                if (!request.url.encodedPath.endsWith("/entry.jar")) release.await(60, TimeUnit.SECONDS)
                return serve.dispatch(request)
            }
        }
        // The finally block opens the latch even when a wait below times out, so no server thread
        // stays blocked into tearDown.
        try {
            clickSync()
            // 1/1 reads as the first of one repository, since only Local is registered at this
            // point.
            waitFor("the sync status") { shown("Syncing Local (1/1)") }
            // A determinate progress of 0.5 in the range 0 to 1 must appear while the requests are
            // held.
            waitFor("the progress") { compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo(0.5f, 0f..1f))).fetchSemanticsNodes().isNotEmpty() }
        } finally {
            release.countDown()
        }
        waitFor("the end of the sync") { !shown("Syncing Local (1/1)") }

        // Registers a second repository at /missing on the same server; trimEnd drops a trailing
        // slash. The test expects its sync to fail.
        addRepository(repo.server.url("/missing").toString().trimEnd('/'), "Broken")
        clickSync()
        waitFor("the error banner") { shown("Sync completed with errors:") }
        // The per-repository error line stays hidden until the details are expanded, and hides
        // again when they are collapsed.
        compose.onNodeWithText("• Broken: ", substring = true).assertDoesNotExist()
        compose.onNodeWithText("Show details").performClick()
        compose.onNodeWithText("• Broken: ", substring = true).assertExists()
        compose.onNodeWithText("Hide details").performClick()
        compose.onNodeWithText("• Broken: ", substring = true).assertDoesNotExist()
        compose.onNodeWithContentDescription("Dismiss").performClick()
        compose.onNodeWithText("Sync completed with errors:").assertDoesNotExist()
    }

    @Test
    fun clearAllEmptiesTheList() {
        start()
        compose.onNodeWithContentDescription("More options").performClick()
        compose.onNodeWithText("Clear all apps").performClick()
        // The list is emptied asynchronously, so the empty state is awaited before Notes is
        // checked.
        waitFor("the empty list") { shown("No apps found") }
        compose.onNodeWithText("Notes").assertDoesNotExist()
    }

    @Test
    fun aCategoryShowsItsApps() {
        start()
        compose.onNodeWithContentDescription("More options").performClick()
        compose.onNodeWithText("Categories").performClick()
        // Both chips must exist before either is clicked; runCatching keeps polling while either
        // is still missing.
        waitFor("the categories") { runCatching { chip("Games").fetchSemanticsNode(); chip("Tools").fetchSemanticsNode() }.isSuccess }
        chip("Games").performClick()
        // Selecting Games leaves only Game, the one app carrying that category.
        waitFor("the Games apps") { shown("Game") && !shown("Notes") && !shown("Clock") }
        chip("All").performClick()
        waitFor("all apps") { shown("Game") && shown("Notes") && shown("Clock") }
    }

    @Test
    fun tappingAnAppOpensItsDetailRouteAndTheMenuOpensCategories() {
        // Hosts BrowseEntry directly in a bare activity rather than in MainActivity, so the test
        // owns the back stack and can read the pushed routes.
        val stack = NavBackStack<NavKey>(NavScreen.Browse)
        controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        (controller!!.get() as ComponentActivity).setContent { BrowseEntry(stack) }
        waitFor("the apps") { shown("Notes") }
        compose.onNodeWithText("Notes").performClick()
        // Tapping an app pushes its Detail route, keyed by package name.
        assertEquals(NavScreen.Detail("org.example.notes"), stack.last())
        compose.onNodeWithContentDescription("More options").performClick()
        compose.onNodeWithText("Categories").performClick()
        // The menu's Categories entry pushes the Categories route with a null argument.
        assertEquals(NavScreen.Categories(null), stack.last())
    }

    @Test
    fun theSortFollowsTheDefaultSortSetting() {
        // Starts no activity and reads the view model's sort state straight from Koin.
        updateSettings { it.copy(defaultSort = 3) }
        val vm = getKoin().get<BrowseViewModel>()
        // Stored value 3 maps to SIZE.
        waitFor("size sort") { vm.sort.value == SortOption.SIZE }
        // 0 and 1 both map to NAME, 4 to ADDED, and 9 to LAST_UPDATED.
        mapOf(0 to SortOption.NAME, 1 to SortOption.NAME, 4 to SortOption.ADDED, 9 to SortOption.LAST_UPDATED).forEach { (index, option) ->
            updateSettings { it.copy(defaultSort = index) }
            waitFor("sort $option for $index") { vm.sort.value == option }
        }
    }

    @Test
    fun theGridHasMoreColumnsOnWiderScreens() {
        // Each pair of widths sits on either side of a boundary. Up to 600 gives 2 columns, up to
        // 900 gives 3, up to 1200 gives 4, and up to 1400 gives 5. Wider screens, such as 1401,
        // get 6.
        assertEquals(listOf(2, 2, 3, 3, 4, 4, 5, 5, 6), listOf(320, 600, 601, 900, 901, 1200, 1201, 1400, 1401).map(::browseColumns))
    }
}
