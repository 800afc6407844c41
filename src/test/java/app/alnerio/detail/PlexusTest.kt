/*
 * Checks the Plexus compatibility scores end to end against a local MockWebServer: the detail
 * screen's badge and its dialog, the repository's caching of known and unknown packages, and the
 * badge thresholds. setUp starts the server and points the process-wide PlexusRepository.baseUrl
 * at it. It then clears favorites, starts Koin through TestKoin and inserts one app through
 * AppDao. tearDown ends the activity, restores the address, stops Koin and closes the server. The
 * dispatcher answers only the path for org.example.notes, so every request count asserted below
 * depends on that rule.
 */
package app.alnerio.detail

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.alnerio.MainActivity
import app.alnerio.TestKoin
import app.alnerio.data.local.AppDao
import app.alnerio.data.model.FDroidApp
import app.alnerio.data.remote.PlexusBadge
import app.alnerio.data.remote.PlexusRepository
import app.alnerio.data.remote.PlexusScore
import app.alnerio.data.repository.FavoritesRepository
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import mockwebserver3.Dispatcher
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import mockwebserver3.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * A plain Application means MainActivity runs only when a test builds it; the qualifiers give a
 * tall 400 by 2000 dp screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w400dp-h2000dp")
class PlexusTest {
    /**
     * An empty compose rule starts no activity of its own and attaches to the one the test builds
     * through Robolectric.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Application get() = ApplicationProvider.getApplicationContext()
    private val testKoin = TestKoin(context)
    /**
     * Only the UI test sets this, so in the other tests the ?. chain in tearDown does nothing.
     */
    private var controller: ActivityController<MainActivity>? = null
    private val server = MockWebServer()
    /**
     * The only app in the database. Its packageName is the one path the server answers, and the UI
     * test makes it a favorite so that the Favorites tab lists it.
     */
    private val app = FDroidApp("org.example.notes", "Notes", "Take notes", "", "", "1.4", 14, 1536, "notes.apk",
        "", "Writing", "Ann Author", "", "", 1, 2, repository = "Local", repositoryUrl = "http://127.0.0.1/repo")

    // Serves scores for org.example.notes only; any other package is unknown (404).
    private val scores = """{"package":"org.example.notes","name":"Notes","scores":{
        "native":{"numerator":3.6,"denominator":4,"total_count":5,"rating_type":"native"},
        "micro_g":{"numerator":2.0,"denominator":4,"total_count":3,"rating_type":"micro_g"}}}"""

    /**
     * Keeps the address PlexusRepository had before setUp so that tearDown can put it back.
     */
    private var defaultBaseUrl = ""

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.url.encodedPath == "/api/v1/apps/org.example.notes") MockResponse.Builder().body(scores).build()
                else MockResponse.Builder().code(404).build()
        }
        // Port 0 lets the system pick a free port, which server.url then reports.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        defaultBaseUrl = PlexusRepository.baseUrl
        // From here on, every request through PlexusRepository reaches the mock server, including
        // those the activity makes.
        PlexusRepository.baseUrl = server.url("/").toString()
        // commit writes synchronously, so no favorite left by an earlier test shows in the list.
        context.getSharedPreferences("favorites", 0).edit().clear().commit()
        testKoin.start()
        // The DAO comes from Koin, so Koin must be started first; runBlocking makes the insert
        // finish before any test reads it.
        runBlocking { getKoin().get<AppDao>().insertAll(listOf(app)) }
    }

    @After
    fun tearDown() {
        // The activity is ended before Koin stops, so it does not outlive the objects Koin
        // provides.
        controller?.pause()?.stop()?.destroy()
        // The address is process-wide; later tests must not reach this closed server.
        PlexusRepository.baseUrl = defaultBaseUrl
        testKoin.stop()
        server.close()
    }

    @Test
    fun theDetailShowsThePlexusBadgeWhichOpensTheScores() {
        getKoin().get<FavoritesRepository>().add(app.packageName)
        // setup drives the activity through create, start and resume, so the compose content
        // exists for the rule.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        compose.onNodeWithText("Favorites").performClick()
        // The list fills asynchronously from the database, so the test waits up to 5000 ms for the
        // row.
        compose.waitUntil(5000) { compose.onAllNodesWithText("Notes").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Notes").performClick()
        // The better of the two ratings: Gold (3.6) over Bronze (2.0).
        compose.waitUntil(5000) { compose.onAllNodesWithText("Plexus: Gold").fetchSemanticsNodes().isNotEmpty() }
        // performScrollTo brings the badge into view before the click.
        compose.onNodeWithText("Plexus: Gold").performScrollTo().performClick()
        // The dialog names both rating kinds and shows Bronze for the micro_g score of 2.0 out of
        // 4.
        compose.onNodeWithText("Plexus compatibility").assertExists()
        compose.onNodeWithText("De-Googled").assertExists()
        compose.onNodeWithText("microG").assertExists()
        compose.onNodeWithText("Bronze").assertExists()
        compose.onNodeWithText("Close").performClick()
        compose.onNodeWithText("Plexus compatibility").assertDoesNotExist()
    }

    @Test
    fun scoresAreCachedAndAnUnknownPackageIsAskedAgain() = runBlocking {
        // A found package is fetched once and then served from cache, so two calls make one
        // request. An unknown package gets a 404, returns null and is not cached, so two more
        // calls bring the count to 3.
        val repository = getKoin().get<PlexusRepository>()
        // 3.6 is the native numerator in the served JSON, and a delta of 0.0 demands an exact
        // match.
        repeat(2) { assertEquals(3.6, repository.scoresFor("org.example.notes")!!.scores!!.native!!.numerator, 0.0) }
        assertEquals(1, server.requestCount)
        repeat(2) { assertNull(repository.scoresFor("org.example.unknown")) }
        assertEquals(3, server.requestCount)
    }

    @Test
    fun badgeThresholds() {
        // The denominator defaults to 4, so each numerator below reads directly against a scale of
        // 4.
        fun badge(numerator: Double, denominator: Int = 4) = PlexusScore(numerator, denominator).badge
        // 3.5 is Gold and 3.49 falls to Silver. 2.5 is Silver, 1.5 is Bronze, 0.1 is Broken and
        // exactly 0.0 is Unrated.
        assertEquals(PlexusBadge.GOLD, badge(3.5))
        assertEquals(PlexusBadge.SILVER, badge(3.49))
        assertEquals(PlexusBadge.SILVER, badge(2.5))
        assertEquals(PlexusBadge.BRONZE, badge(1.5))
        assertEquals(PlexusBadge.BROKEN, badge(0.1))
        assertEquals(PlexusBadge.UNRATED, badge(0.0))
        // A zero denominator yields Unrated whatever the numerator.
        assertEquals(PlexusBadge.UNRATED, badge(4.0, denominator = 0))
    }
}
