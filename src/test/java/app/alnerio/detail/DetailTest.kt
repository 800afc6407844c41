/*
 * Tests the detail screen with app rows written straight into AppDao rather than synced, along
 * with the pure helpers it uses. setUp clears the favorites preferences, starts TestKoin and
 * inserts Notes together with a copy under another package, name and author. Most tests then
 * favourite Notes, open the Favorites tab and tap it to reach the detail. The remaining cases call
 * AppDetailLinkAction, maxBoundsX, clampOffset and formatBytes directly and check their results.
 */
package app.alnerio.detail

import android.app.Application
import android.content.Intent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import app.alnerio.MainActivity
import app.alnerio.TestKoin
import app.alnerio.data.local.AppDao
import app.alnerio.data.model.FDroidApp
import app.alnerio.data.repository.FavoritesRepository
import app.alnerio.ui.screens.AppDetailLinkAction
import app.alnerio.ui.screens.clampOffset
import app.alnerio.ui.screens.formatBytes
import app.alnerio.ui.screens.maxBoundsX
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w400dp-h2000dp")
class DetailTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A getter, so each use asks ApplicationProvider again.
     */
    private val context: Application get() = ApplicationProvider.getApplicationContext()
    private val testKoin = TestKoin(context)
    private var controller: ActivityController<MainActivity>? = null

    /**
     * Size 1536 is what the detail shows as 1.5 KB, and the Tracking anti-feature appears as a
     * label.
     */
    private val app = FDroidApp("org.example.notes", "Notes", "Take notes", "A notes app", "", "1.4", 14, 1536,
        "notes.apk", "GPL-3.0-or-later", "Writing", "Ann Author", "https://127.0.0.1/site", "https://127.0.0.1/src",
        1, 2, antiFeatures = listOf("Tracking"), repository = "Local", repositoryUrl = "http://127.0.0.1/repo")

    @Before
    fun setUp() {
        context.getSharedPreferences("favorites", 0).edit().clear().commit()
        testKoin.start()
        runBlocking {
            // The copy differs only in package, name and author, so the author chip test can tell
            // the two apart.
            getKoin().get<AppDao>().insertAll(listOf(app, app.copy(packageName = "org.example.other", name = "Other", author = "Bob")))
        }
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        testKoin.stop()
    }

    private fun start() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // A single idle wait; tests then wait for specific texts with waitFor.
        compose.waitForIdle()
    }

    /**
     * Waits up to 5 seconds for any node with the text, throwing on timeout.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(5000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun openFromFavorites() {
        getKoin().get<FavoritesRepository>().add(app.packageName)
        start()
        compose.onNodeWithText("Favorites").performClick()
        // Notes appears in Favorites only after the list loads.
        waitFor("Notes")
        compose.onNodeWithText("Notes").performClick()
        compose.waitForIdle()
    }

    @Test
    fun tappingAFavouriteOpensItsDetail() {
        openFromFavorites()
        // performScrollTo fails unless exactly one node has the text, so this checks that each
        // label is present and reachable.
        listOf("v1.4", "1.5 KB", "Writing", "Ann Author", "Website", "Source code", "License", "Tracking")
            .forEach { compose.onNodeWithText(it).performScrollTo() }
    }

    @Test
    fun shareSendsTheAppAndTheHeartRemovesItFromFavourites() {
        openFromFavorites()
        compose.onNodeWithContentDescription("Share").performClick()
        // Share starts a chooser, whose EXTRA_INTENT holds the actual SEND intent.
        val chooser = shadowOf(context).nextStartedActivity
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        // The shared text names the package.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Package: org.example.notes"))

        compose.onNodeWithContentDescription("Remove from favorites").performClick()
        compose.waitForIdle()
        assertFalse(getKoin().get<FavoritesRepository>().isFavorite(app.packageName))
        // The heart flips to its add state.
        compose.onNodeWithContentDescription("Add to favorites").assertExists()
    }

    @Test
    fun aFavouriteIsRemovedOnlyAfterConfirmation() {
        getKoin().get<FavoritesRepository>().add(app.packageName)
        start()
        compose.onNodeWithText("Favorites").performClick()
        waitFor("Notes")
        // A long press asks first, naming the app.
        compose.onNodeWithText("Notes").performTouchInput { longClick() }
        compose.onNodeWithText("Remove Notes from favorites?").assertExists()
        compose.onNodeWithText("Cancel").performClick()
        // Cancel leaves the favourite in place.
        assertTrue(getKoin().get<FavoritesRepository>().isFavorite(app.packageName))
        compose.onNodeWithText("Notes").performTouchInput { longClick() }
        compose.onNodeWithText("Remove").performClick()
        compose.waitForIdle()
        assertFalse(getKoin().get<FavoritesRepository>().isFavorite(app.packageName))
        // With its only favourite removed, the tab shows its empty text.
        compose.onNodeWithText("No favorites yet").assertExists()
    }

    @Test
    fun theAuthorChipListsThatAuthorsApps() {
        openFromFavorites()
        // The author chip opens a list filtered to that author.
        compose.onNodeWithText("Ann Author").performClick()
        waitFor("Notes")
        // Other has a different author, so it is left out.
        compose.onNodeWithText("Other").assertDoesNotExist()
    }

    @Test
    fun theLicenseLinkIsSpdxForAnIdAndASearchOtherwise() {
        // Runs the link action for a copy with the given license and returns the data URI of the
        // activity it started; the argument 3 is the same in each call.
        fun opened(license: String): String? {
            AppDetailLinkAction(context, app.copy(license = license), 3).invoke()
            return shadowOf(context).nextStartedActivity.dataString
        }
        assertEquals("https://spdx.org/licenses/GPL-3.0-or-later.html", opened("GPL-3.0-or-later"))
        // An expression yields the page of its first id.
        assertEquals("https://spdx.org/licenses/MIT.html", opened("MIT OR Apache-2.0"))
        // A URL opens as given.
        assertEquals("https://127.0.0.1/lic", opened("https://127.0.0.1/lic"))
        // Anything else becomes a web search.
        assertTrue(opened("© Ünïcode")!!.startsWith("https://www.duckduckgo.com/search?q="))
    }

    @Test
    fun zoomBoundsKeepTheImageOverTheViewport() {
        // At scale 1 no movement is allowed; at 2 the bound is half the 1000 size.
        assertEquals(0f, maxBoundsX(1000f, 1f))
        assertEquals(500f, maxBoundsX(1000f, 2f))
        // At scale 1 any offset clamps to zero on both axes.
        val still = clampOffset(1000f, 2000f, 1f, Offset(300f, -300f))
        assertEquals(0f, still.x, 0f)
        assertEquals(0f, still.y, 0f)
        // 900 is clamped to 500, and -1500 to -1000, half of the 2000 height, keeping the image
        // over the viewport.
        assertEquals(Offset(500f, -1000f), clampOffset(1000f, 2000f, 2f, Offset(900f, -1500f)))
        // An offset inside the bounds is kept.
        assertEquals(Offset(200f, 100f), clampOffset(1000f, 2000f, 2f, Offset(200f, 100f)))
        // 1536 / 1024 gives 1.5 KB; values under a kilobyte stay in bytes.
        assertEquals("1.5 KB", formatBytes(1536))
        assertEquals("12 B", formatBytes(12))
    }
}
