/*
 * Checks the install-from picker end to end. One app and two variants are stored, served from
 * paths /a and /b on a mock server, before MainActivity starts. A long press on the app opens the
 * picker, which lists both sources and marks only the reproducible variant. Picking Alpha must
 * make the first request the server records the download of that variant's APK.
 */
package app.alnerio.browse

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import app.alnerio.MainActivity
import app.alnerio.TestKoin
import app.alnerio.data.local.AppDao
import app.alnerio.data.local.AppVariant
import app.alnerio.data.model.FDroidApp
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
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
 * The plain Application leaves starting Koin to TestKoin. The qualifiers fix the screen at 400 by
 * 2000 dp.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w400dp-h2000dp")
class InstallFromTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Read on each access; TestKoin is given the value once, at construction.
     */
    private val context: Application get() = ApplicationProvider.getApplicationContext()
    private val testKoin = TestKoin(context)
    private var controller: ActivityController<MainActivity>? = null
    /**
     * One server stands for both repositories; the paths /a and /b tell them apart.
     */
    private val server = MockWebServer()

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port. The server starts before the data is built,
        // because every URL below embeds its address.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        testKoin.start()
        val app = FDroidApp("org.example.notes", "Notes", "Take notes", "", "", "1.4", 14, 1536, "notes.apk",
            "", "Writing", "Ann Author", "", "", 1, 2, repository = "Beta", repositoryUrl = server.url("/b").toString())
        // Builds a variant from a path, a name and a version code. For example, ("a", "Alpha", 13)
        // gives versionName 1.13 and an APK at /a/notes_13.apk.
        fun variant(repo: String, name: String, code: Long, reproducible: Boolean) = AppVariant(app.packageName,
            server.url("/$repo").toString(), name, "1.$code", code, server.url("/$repo/notes_$code.apk").toString(),
            "00".repeat(32), 1536, reproducible = reproducible)
        // The rows are written before the activity launches, so the first screen lists Notes
        // without a sync.
        runBlocking {
            val dao = getKoin().get<AppDao>()
            dao.insertAll(listOf(app))
            dao.upsertVariant(variant("a", "Alpha", 13, reproducible = true))
            dao.upsertVariant(variant("b", "Beta", 14, reproducible = false))
        }
    }

    @After
    fun tearDown() {
        // The activity is destroyed before Koin and the database go, and the server closes last.
        controller?.pause()?.stop()?.destroy()
        testKoin.stop()
        server.close()
    }

    @Test
    fun aLongPressOpensThePickerAndThePickedVersionIsTheOneInstalled() {
        // Only one response is queued, a 404 for the first request. The test checks that request's
        // path, not whether the download succeeds.
        server.enqueue(MockResponse.Builder().code(404).build())
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Notes").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Notes").performTouchInput { longClick() }
        compose.waitUntil(5000) { compose.onAllNodesWithText("Alpha").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Install Notes from…").assertExists()
        compose.onNodeWithText("Beta").assertExists()
        // Only the reproducible version carries the badge (the setting is on by default).
        assertEquals(1, compose.onAllNodesWithText("Reproducible").fetchSemanticsNodes().size)
        compose.onNodeWithText("Alpha").performClick()
        // takeRequest returns the first request the server recorded, or null after 10 seconds,
        // which the non-null assertion turns into a failure.
        assertEquals("/a/notes_13.apk", server.takeRequest(10, TimeUnit.SECONDS)!!.url.encodedPath)
    }
}
