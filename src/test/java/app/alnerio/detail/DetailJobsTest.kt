/*
 * Drives MainActivity under Robolectric against a LocalRepo served from a temporary folder, so the
 * detail screen works on data from a real first sync. setUp must finish before start(): it starts
 * TestKoin, clears the favorites preferences, publishes three apps and records the repository with
 * its default mirror policy and an InsecureHttp trust mode. Each test then polls with waitFor and
 * reads the UI through semantics text and tags. Install stages are faked by broadcasting
 * PackageInstaller statuses to InstallSession.StatusReceiver. tearDown destroys the activity, then
 * stops Koin, then closes the repository.
 */
package app.alnerio.detail

import android.app.Application
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageInstaller
import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ApplicationProvider
import app.alnerio.MainActivity
import app.alnerio.TestKoin
import app.alnerio.data.local.AppDao
import app.alnerio.data.local.AppVariant
import app.alnerio.data.local.RepoConfigDao
import app.alnerio.data.local.RepositoryDao
import app.alnerio.data.local.RepositoryEntity
import app.alnerio.data.remote.DbMirrorPolicyProvider
import app.alnerio.data.repository.FavoritesRepository
import app.alnerio.install.InstallSession
import app.alnerio.sync.LocalRepo
import app.alnerio.sync.LocalRepo.Companion.app
import app.alnerio.sync.LocalRepo.Companion.description
import app.alnerio.sync.LocalRepo.Companion.version
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowDialog

/** The detail's jobs from the app's start, with the stubs/ local repository synced. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w400dp-h2000dp")
class DetailJobsTest {
    /**
     * Empty because start() builds the activity through Robolectric; the rule only finds and
     * drives its Compose nodes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Gives each test a fresh folder for the LocalRepo created in setUp.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val testKoin = TestKoin(context)
    private lateinit var repo: LocalRepo
    /**
     * Null until start() builds the activity, which tearDown's safe calls allow for.
     */
    private var controller: ActivityController<*>? = null

    // Names, sizes and dates differ so that every sort is a different order.
    private val notes = app("org.example.notes", "\"Notes\"", version(1, ""","size": 1000"""),
        extra = ""","added": 1690000000000, "lastUpdated": 1699000000000""")
    private val clock = app("org.example.clock", "\"Clock\"", version(1, ""","size": 9000"""),
        extra = ""","added": 1695000000000, "lastUpdated": 1691000000000""")
    /**
     * Game is the only app given a category, Games, so the Tools category test expects it hidden
     * while Notes and Clock stay.
     */
    private val game = app("org.example.game", "\"Game\"", version(1, ""","size": 5000"""),
        extra = ""","added": 1680000000000, "lastUpdated": 1698000000000, "categories": ["Games"]""")

    @Before
    fun setUp() {
        testKoin.start()
        // Favourites left by an earlier test would change the Favorites tab; commit writes
        // synchronously before the activity starts.
        context.getSharedPreferences("favorites", 0).edit().clear().commit()
        repo = LocalRepo(tmp.newFolder())
        repo.publish(description(1_000, notes, clock, game))
        runBlocking {
            getKoin().get<RepositoryDao>().upsert(RepositoryEntity(repo.url, "Local"))
            // Runs before the config read below, whose !! fails setUp if no config row exists for
            // repo.url.
            getKoin().get<DbMirrorPolicyProvider>().ensureDefault(repo.url)
            val configs = getKoin().get<RepoConfigDao>()
            // copy keeps the rest of the default config and changes only its trust mode.
            configs.upsert(configs.get(repo.url)!!.copy(trustMode = "InsecureHttp"))
        }
    }

    @After
    fun tearDown() {
        // Takes the activity through the end of its lifecycle before Koin stops, while the
        // repository is still open.
        controller?.pause()?.stop()?.destroy()
        testKoin.stop()
        repo.close()
    }

    /**
     * Polls done until it is true or timeout milliseconds pass. Each round runs the main looper's
     * queued tasks, such as delivered broadcasts, and lets Compose settle. It then checks the
     * deadline and sleeps 20 ms so background work can run. done is tested before the deadline, so
     * a condition met on the last round still passes; on timeout, check throws
     * IllegalStateException naming what.
     */
    private fun waitFor(what: String, timeout: Long = 60_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeout
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /**
     * Returns false instead of throwing when nothing matches, and true for any number of matches,
     * so it suits polling.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun tagShown(tag: String) = compose.onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty()

    /** Starts the app; its first sync fills Browse from the local repository. */
    private fun start() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // All three names appear in Browse only after the first sync has stored them.
        waitFor("the apps") { shown("Notes") && shown("Clock") && shown("Game") }
    }

    private fun openNotes() {
        start()
        compose.onNodeWithText("Notes").performClick()
        // The package name is taken as the sign that the detail has opened.
        waitFor("the detail") { shown("org.example.notes") }
    }

    /**
     * Delivers a session status as an explicit broadcast to StatusReceiver, carrying the session
     * id, the status and a confirm-install intent used for the pending-user-action case.
     */
    private fun sendStatus(sessionId: Int, status: Int) {
        context.sendBroadcast(
            Intent(context, InstallSession.StatusReceiver::class.java)
                .setAction(InstallSession.ACTION_STATUS)
                .putExtra(PackageInstaller.EXTRA_SESSION_ID, sessionId)
                .putExtra(PackageInstaller.EXTRA_STATUS, status)
                .putExtra(Intent.EXTRA_INTENT, Intent("android.content.pm.action.CONFIRM_INSTALL")),
        )
    }

    @Test
    fun installFromTheDetailShowsTheStagesAFailureAndEndsInstalled() {
        openNotes()
        // Robolectric's package installer keeps created sessions, so the list grows with each try.
        val sessions = context.packageManager.packageInstaller
        // Installs from the detail; gives the id of the [n]th session once it is committed.
        fun commit(n: Int): Int {
            // The first match is taken because more than one node may carry the Install text.
            compose.onAllNodesWithText("Install")[0].performClick()
            waitFor("the install session") { sessions.allSessions.size == n && shown("Installing…") }
            // The newest session is the one this click created.
            val id = sessions.allSessions.last().sessionId
            // A recorded broadcast carrying the id is taken as the commit. A status is sent only
            // after it, so the app already has a session waiting for that status.
            waitFor("the commit") {
                shadowOf(context).broadcastIntents.any { it.getIntExtra(PackageInstaller.EXTRA_SESSION_ID, -1) == id }
            }
            return id
        }
        // The system refuses the first try.
        sendStatus(commit(1), PackageInstaller.STATUS_FAILURE)
        // After STATUS_FAILURE the detail reports the failure, and the next commit clicks Install
        // again.
        waitFor("the failure") { shown("Installation failed") }
        // A second session, so the list now holds two.
        val id = commit(2)
        sendStatus(id, PackageInstaller.STATUS_PENDING_USER_ACTION)
        // STATUS_PENDING_USER_ACTION puts the detail in its waiting state.
        waitFor("the confirmation") { shown("Waiting for confirmation…") }
        // The system installs the package, then reports success.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "org.example.notes"
            versionName = "1.0"
            // Version code 1 matches the one version published for Notes.
            longVersionCode = 1
        })
        // The package is installed before success is reported, so the package manager already
        // knows it when the detail reacts.
        sendStatus(id, PackageInstaller.STATUS_SUCCESS)
        // The installed line shows the versionName set above.
        waitFor("the installed app") { shown("Open") && shown("Installed: v1.0") }
        // The waiting label must be gone once success arrives.
        compose.onNodeWithText("Waiting for confirmation…").assertDoesNotExist()
        // The cache is not kept, so each try downloads the file.
        assertEquals(2, repo.requests.count { it.url.encodedPath == "/repo/org.example.notes_1.apk" })
    }

    @Test
    fun aDetailShownAgainReadsWhatIsInstalledNow() {
        openNotes()
        // Not installed yet, so the detail offers no Open.
        compose.onNodeWithText("Open").assertDoesNotExist()
        (controller!!.get() as MainActivity).onBackPressedDispatcher.onBackPressed()
        // The package name vanishing means Browse is back.
        waitFor("Browse") { !shown("org.example.notes") }
        // Installed outside the app meanwhile.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "org.example.notes" })
        // Reopening must read the package manager afresh rather than reuse the earlier state.
        compose.onNodeWithText("Notes").performClick()
        waitFor("the installed app") { shown("Open") }
    }

    // Screenshots are the only clickable items of a horizontal row.
    private fun openScreenshot(index: Int) {
        // Scrolls to the Screenshots heading first so the screenshot row can be reached.
        compose.onNodeWithText("Screenshots").performScrollTo()
        // index picks a screenshot among the children of the horizontally scrollable node.
        compose.onAllNodes(hasParent(SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange)))[index]
            .performClick()
        waitFor("the viewer") { tagShown("fullscreen_viewer") }
    }

    private fun key(key: Key) {
        // Keys go to the viewer node; waiting for idle lets the next check see the result.
        compose.onNodeWithTag("fullscreen_viewer").performKeyInput { pressKey(key) }
        compose.waitForIdle()
    }

    /**
     * single throws unless exactly one of the two page tags is shown, as during a page change, so
     * polling callers wrap it in runCatching.
     */
    private fun page(): Int = listOf(0, 1).single { tagShown("viewer_page_$it") }

    /**
     * A throwing page() counts as not yet on that page.
     */
    private fun waitForPage(page: Int) = waitFor("page $page") { runCatching { page() }.getOrNull() == page }

    /** The current page's scale and offset as drawn: where its corners land beside the viewer's. */
    private fun drawn(): Triple<Float, Float, Float> {
        // Layout coordinates of the visible page, from which its corners are mapped into root
        // space.
        val c = compose.onNodeWithTag("viewer_page_${page()}").fetchSemanticsNode().layoutInfo.coordinates
        val w = c.size.width.toFloat()
        val h = c.size.height.toFloat()
        val origin = compose.onNodeWithTag("fullscreen_viewer").fetchSemanticsNode().positionInRoot
        // Subtracting the viewer's origin and half the page size leaves how far the page centre
        // has moved from its unshifted place; 0 when unpanned.
        val centre = c.localToRoot(Offset(w / 2, h / 2)) - origin - Offset(w / 2, h / 2)
        // Scale is the root-space width of the top edge over the layout width, e.g. 800 / 400 = 2
        // at double zoom. The offsets are divided by w and h, so -0.5 means shifted by half the
        // page.
        return Triple((c.localToRoot(Offset(w, 0f)).x - c.localToRoot(Offset.Zero).x) / w, centre.x / w, centre.y / h)
    }

    private fun scale() = drawn().first

    @Test
    fun aScreenshotOpensTheViewerWhichPagesZoomsByDoubleTapAndKeysAndCloses() {
        openNotes()
        // Starts on the second screenshot, index 1.
        openScreenshot(1)
        assertEquals(1, page())
        // At scale 1 the left arrow turns back to page 0.
        key(Key.DirectionLeft)
        waitForPage(0)
        // Swiping left goes forward again.
        compose.onNodeWithTag("fullscreen_viewer").performTouchInput { swipeLeft() }
        waitForPage(1)

        // Double tap cycles the zoom from 1 to 2, then 3, then back to 1.
        for (expected in listOf(2f, 3f, 1f)) {
            compose.onNodeWithTag("viewer_page_1").performTouchInput { doubleClick() }
            compose.waitForIdle()
            assertEquals(expected, scale(), 0.01f)
        }
        // Plus steps a quarter, from 1 to 1.25, and Minus steps back.
        key(Key.Plus)
        assertEquals(1.25f, scale(), 0.01f)
        key(Key.Minus)
        assertEquals(1f, scale(), 0.01f)

        key(Key.Escape)
        waitFor("the viewer to close") { !tagShown("fullscreen_viewer") }
        openScreenshot(0)
        // The viewer is a dialog, so back goes to the latest dialog and the detail stays below it.
        ShadowDialog.getLatestDialog().onBackPressed()
        waitFor("the viewer to close on back") { !tagShown("fullscreen_viewer") }
        compose.onNodeWithText("Screenshots").assertExists()
    }

    @Test
    fun zoomStepsAQuarterBetweenOneAndFiveAndPansWithinTheBoundsThenTurnsThePage() {
        openNotes()
        openScreenshot(0)
        // From 1, sixteen quarter steps reach 5; the remaining four presses are clamped.
        repeat(20) { key(Key.Plus) }
        assertEquals(5f, scale(), 0.01f)
        repeat(3) { key(Key.Minus) }
        // 5 − 3 × 0.25 = 4.25.
        assertEquals(4.25f, scale(), 0.01f)
        repeat(20) { key(Key.Minus) }
        // Minus stops at 1.
        assertEquals(1f, scale(), 0.01f)

        // At 2x each arrow pans a quarter of the viewport, up to half of it (the image's edge).
        key(Key.Enter)
        // Enter zooms straight to 2 from 1.
        assertEquals(2f, scale(), 0.01f)
        // Two presses reach -0.5; the third is held at the bound.
        repeat(3) { key(Key.DirectionDown) }
        assertEquals(-0.5f, drawn().third, 0.01f)
        key(Key.DirectionRight)
        // One right arrow pans a quarter.
        assertEquals(-0.25f, drawn().second, 0.01f)
        key(Key.DirectionRight)
        // The second reaches half, the bound.
        assertEquals(-0.5f, drawn().second, 0.01f)
        // At the edge the next arrow turns the page, which starts unzoomed.
        key(Key.DirectionRight)
        // Zoomed but at the edge, this arrow turned the page instead of panning.
        waitForPage(1)
        // The new page starts at scale 1.
        assertEquals(1f, scale(), 0.01f)
        // Unzoomed, the arrows page, but not past the last image.
        key(Key.DirectionRight)
        // Page 1 is the last, so the right arrow leaves it there.
        assertEquals(1, page())
        key(Key.DirectionLeft)
        waitForPage(0)
    }

    @Test
    fun aTechnicalInfoRowTapCopiesItsValueWithASnackbar() {
        // Only start() here, because the extra variant must be in the database before the detail
        // opens.
        start()
        // A newer version in another repository: the info still describes the version the detail shows.
        val dao = getKoin().get<AppDao>()
        val notes = runBlocking { dao.getAppByPackage("org.example.notes")!! }
        // Version 2 of the same package in another repository. Its sha256 of 64 f characters
        // cannot be confused with Notes's own hash.
        runBlocking { dao.insertVariants(listOf(AppVariant(notes.packageName, "http://127.0.0.1:1/other", "Other", "2.0", 2, "", "f".repeat(64), 1))) }
        compose.onNodeWithText("Notes").performClick()
        waitFor("the detail") { shown("org.example.notes") }
        // Under Robolectric the dialog at times keeps its loading text after the info is set; it is opened again then.
        var opened = 0L
        // Reopens the dialog whenever 5 seconds pass without the Package row; opened starts at 0,
        // so the first round opens it at once.
        waitFor("the package row") {
            if (System.currentTimeMillis() - opened > 5_000) {
                // Closes a stuck dialog before opening it afresh.
                if (shown("Close")) compose.onNodeWithText("Close").performClick()
                compose.onNodeWithText("Technical info").performScrollTo().performClick()
                opened = System.currentTimeMillis()
            }
            shown("Package")
        }
        // The hash shown belongs to the version the detail shows, not the newer variant.
        compose.onNodeWithText(notes.sha256).assertExists()
        // Tapping the Package row copies its value.
        compose.onNodeWithText("Package").performClick()
        val clip = context.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        assertEquals("org.example.notes", clip.getItemAt(0).text.toString())
        waitFor("the snackbar") { shown("Copied") }
    }

    @Test
    fun theCategoryChipOpensItsCategory() {
        openNotes()
        // The chip on the detail leads to that category.
        compose.onNodeWithText("Tools").performClick()
        // Matches a Tools node whose Selected flag is true, showing the category is now chosen.
        val selected = hasText("Tools") and SemanticsMatcher.expectValue(SemanticsProperties.Selected, true)
        // Game's categories are set to Games alone here, so its absence shows the filter has
        // applied.
        waitFor("the Tools category") { compose.onAllNodes(selected).fetchSemanticsNodes().isNotEmpty() && !shown("Game") }
        compose.onNodeWithText("Notes").assertExists()
        compose.onNodeWithText("Clock").assertExists()
    }

    /** The favourites' names in reading order of the grid. */
    private fun favourites(): List<String> = listOf("Notes", "Clock", "Game")
        .sortedWith(compareBy({ compose.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top },
            { compose.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.left }))

    /**
     * fetchSemanticsNode throws while a name is missing or matched twice, which counts as not yet
     * in order.
     */
    private fun waitForFavourites(vararg names: String) =
        waitFor("order ${names.toList()}") { runCatching { favourites() == names.toList() }.getOrDefault(false) }

    @Test
    fun theSortChipsAndReverseOrderTheFavorites() {
        // Favourites are added before the activity starts.
        listOf("org.example.notes", "org.example.clock", "org.example.game").forEach { getKoin().get<FavoritesRepository>().add(it) }
        start()
        compose.onNodeWithText("Favorites").performClick()
        // The default order is by name: Clock, Game, Notes.
        waitForFavourites("Clock", "Game", "Notes")
        compose.onNodeWithText("Recently updated").performClick()
        // Descending lastUpdated: Notes, then Game, then Clock.
        waitForFavourites("Notes", "Game", "Clock")
        compose.onNodeWithText("Size").performClick()
        // Largest first: 9000, 5000, 1000.
        waitForFavourites("Clock", "Game", "Notes")
        compose.onNodeWithText("Recently added").performClick()
        // Descending added: Clock, Notes, Game.
        waitForFavourites("Clock", "Notes", "Game")
        // The reverse chip shows only its icon.
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.Selected) and
            SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)).performClick()
        // Reverses the added order.
        waitForFavourites("Game", "Notes", "Clock")
    }
}
