/*
 * Drives the Updates tab of MainActivity end to end under Robolectric. Each test seeds the
 * Koin-provided AppDao with catalogue rows at version 2 and the shadow package manager with an
 * installed version 1. It then opens the activity and works the Compose tree by text and content
 * description. Downloads are served by a MockWebServer whose bodies are the same bytes as apk, so
 * they match the digest in each variant. setUp must start Koin, the server and a synchronous test
 * WorkManager before openUpdates builds the activity. Progress is read from Installer.tasks and
 * Installer.errors by polling.
 */
package app.alnerio.updates

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.alnerio.MainActivity
import app.alnerio.TestKoin
import app.alnerio.data.local.AppDao
import app.alnerio.data.local.AppVariant
import app.alnerio.data.model.FDroidApp
import app.alnerio.data.repository.AppSettings
import app.alnerio.data.repository.AppUpdatePreferencesMap
import app.alnerio.data.repository.SettingsRepository
import app.alnerio.install.Installer
import app.alnerio.install.TaskStage
import java.security.MessageDigest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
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

/**
 * The qualifiers give every test a 400 dp by 2000 dp screen; a card below the fold still needs
 * performScrollTo before it is clicked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w400dp-h2000dp")
class UpdatesScreenTest {
    /**
     * The empty rule hosts no activity of its own; it finds the MainActivity that openUpdates
     * builds, so node queries only make sense after openUpdates.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Application get() = ApplicationProvider.getApplicationContext()
    private val testKoin = TestKoin(context)
    private val server = MockWebServer()
    /**
     * Kept so tearDown can stop the activity; it stays null in a test that never calls
     * openUpdates.
     */
    private var controller: ActivityController<MainActivity>? = null
    /**
     * Four leading bytes plus 5000 filler bytes cycling 0 to 250, 5004 bytes in all; the catalogue
     * size fields use this length.
     */
    private val apk = byteArrayOf(0x50, 0x4b, 3, 4) + ByteArray(5_000) { (it % 251).toByte() }
    /**
     * Lowercase hex digest of apk, 64 characters, because "%02x" pads each byte to two digits, so
     * 0x0a becomes "0a".
     */
    private val sha = MessageDigest.getInstance("SHA-256").digest(apk).joinToString("") { "%02x".format(it) }

    /**
     * Resolved on each access rather than at construction, because the fields are initialised
     * before setUp starts Koin.
     */
    private val installer get() = getKoin().get<Installer>()
    private val settings get() = getKoin().get<SettingsRepository>()

    @Before
    fun setUp() {
        testKoin.start()
        server.start()
        // The synchronous executor runs enqueued work on the calling thread, so scheduling has
        // settled by the time the test checks it.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    @After
    fun tearDown() {
        // The safe calls skip activity teardown when no activity was built, and the activity is
        // torn down before Koin stops.
        controller?.pause()?.stop()?.destroy()
        testKoin.stop()
        server.close()
    }

    /**
     * Catalogue row advertising version "2.0", code 2, with the apk's size; its repositoryUrl
     * points at the mock server.
     */
    private fun app(pkg: String, name: String) = FDroidApp(
        pkg, name, "", "", "", "2.0", 2, apk.size.toLong(), "", "GPL", "Other", "Ann", "", "",
        1, 2, repository = "Local", repositoryUrl = server.url("/repo").toString(),
    )

    /**
     * The download URL is "<repo>/<pkg>-2.apk", for example "/repo/org.example.notes-2.apk" on the
     * server, the path the update test asserts; sha ties the variant to apk.
     */
    private fun variant(pkg: String) = server.url("/repo").toString().let {
        AppVariant(pkg, it, "Local", "2.0", 2, "$it/$pkg-2.apk", sha, apk.size.toLong())
    }

    // The catalogue holds version 2 of each app; version 1 is installed.
    private fun updatable(vararg apps: Pair<String, String>) = runBlocking {
        val dao = getKoin().get<AppDao>()
        dao.insertAll(apps.map { app(it.first, it.second) })
        dao.insertVariants(apps.map { variant(it.first) })
        // Packages are installed after the rows are written, so each app shows version 1 against
        // the catalogue's 2.
        apps.forEach { installOld(it.first) }
    }

    /**
     * Registers pkg with code 1 and name "1.0" in the shadow package manager; the card's "1.0 →
     * 2.0" comes from this name and the catalogue's "2.0".
     */
    private fun installOld(pkg: String) {
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            longVersionCode = 1
            versionName = "1.0"
        })
    }

    /**
     * Blocks until the settings repository has applied block to the current AppSettings.
     */
    private fun settings(block: (AppSettings) -> AppSettings) = runBlocking { settings.updateSettings(block) }

    /**
     * Reads the current settings snapshot and decodes its JSON map of per-app preferences to get
     * the entry for pkg.
     */
    private fun pref(pkg: String) = runBlocking {
        AppUpdatePreferencesMap.fromJson(settings.settingsFlow.first().appUpdatePrefsJson).get(pkg)
    }

    /**
     * setup() takes MainActivity through create, start and resume; the first node with text
     * "Updates" is clicked, because more than one node can carry that text.
     */
    private fun openUpdates() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        compose.waitForIdle()
        compose.onAllNodesWithText("Updates")[0].performClick()
        compose.waitForIdle()
    }

    /**
     * Done once at least one node has exactly this text.
     */
    private fun waitFor(text: String) = waitUntil(text) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Polls every 10 ms for up to 15 s, idling the main looper each round so work posted there can
     * run. A timeout reports the current installer tasks. The final waitForIdle lets Compose
     * settle before the caller asserts.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what (${installer.tasks.value})" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        compose.waitForIdle()
    }

    /**
     * Each download consumes one queued response, so n must match the number of downloads the test
     * starts.
     */
    private fun enqueueApks(n: Int) = repeat(n) { server.enqueue(MockResponse.Builder().body(Buffer().write(apk)).build()) }

    /**
     * A package with no task counts as inactive, as do Finished and Cancelled tasks.
     */
    private fun active(pkg: String) = installer.tasks.value[pkg].let { it != null && it !is TaskStage.Finished && it !is TaskStage.Cancelled }

    @Test
    fun theTabShowsTheNotSyncedPlaceholderThenTheUpdateWithItsVersions() {
        installOld("org.example.notes")
        openUpdates()
        waitFor("No repositories synced yet. Sync in Browse to look for updates.")

        // Marking a sync and seeding the catalogue must replace the placeholder with the update
        // card.
        settings { it.copy(lastSyncAt = 1) }
        updatable("org.example.notes" to "Notes")
        waitFor("Update available")
        compose.onNodeWithText("Notes").assertExists()
        compose.onNodeWithText("1.0 → 2.0").assertExists()
        compose.onNodeWithText("No repositories synced yet. Sync in Browse to look for updates.").assertDoesNotExist()
    }

    @Test
    fun updateRunsTheInstallerShowsItsProgressAndCancels() {
        updatable("org.example.notes" to "Notes")
        enqueueApks(1)
        openUpdates()
        waitFor("Update available")
        compose.onNodeWithText("Update").performClick()
        // No install status is ever delivered here, so the task stays in Installing with one open
        // session until Cancel is pressed.
        waitUntil("the install session") {
            installer.tasks.value["org.example.notes"] is TaskStage.Installing && context.packageManager.packageInstaller.allSessions.size == 1
        }
        waitFor("In progress")
        compose.onNodeWithText("Installing…").assertExists()
        // Confirms the download used the variant's URL path.
        assertEquals("/repo/org.example.notes-2.apk", server.takeRequest().target)

        compose.onNodeWithText("Cancel").performClick()
        // Cancel must end the task before the card offers Update again.
        waitUntil("the cancel") { !active("org.example.notes") }
        waitFor("Update available")
        compose.onNodeWithText("In progress").assertDoesNotExist()
    }

    @Test
    fun updateAllAndCancelAllActOnEveryListedApp() {
        updatable("org.example.notes" to "Notes", "org.example.maps" to "Maps")
        // Two responses, one for each app's download.
        enqueueApks(2)
        openUpdates()
        waitFor("Update all (2)")
        compose.onNodeWithText("Update all (2)").performClick()
        // One app waits in its install session, the other for its turn.
        waitUntil("both installs") {
            active("org.example.notes") && active("org.example.maps") &&
                context.packageManager.packageInstaller.allSessions.size == 1 &&
                installer.tasks.value.values.any { it is TaskStage.Queued }
        }
        waitFor("Cancel all")

        // Cancel all must end both tasks, including the queued one.
        compose.onNodeWithText("Cancel all").performClick()
        waitUntil("both cancelled") { !active("org.example.notes") && !active("org.example.maps") }
        waitFor("Update all (2)")
    }

    @Test
    fun theMenuIgnoresStopsIgnoringAndAllowsMeteredAndTheSectionsToggle() {
        updatable("org.example.notes" to "Notes", "org.example.maps" to "Maps")
        // Clock is catalogued at code 1, the same as its installed version, so it is up to date
        // and absent from the "Update all (2)" count.
        runBlocking { getKoin().get<AppDao>().insertAll(listOf(app("org.example.clock", "Clock").copy(version = "1.0", versionCode = 1))) }
        installOld("org.example.clock")
        openUpdates()
        waitFor("Update all (2)")

        // The up-to-date app sits in the collapsed Installed section.
        compose.onNodeWithText("Clock").assertDoesNotExist()
        // Expands the collapsed section; Clock lies below the fold, hence the scroll.
        compose.onNodeWithText("Installed apps (1)").performClick()
        compose.onNodeWithText("Clock").performScrollTo()

        // Which app's card comes first is not fixed, so the checks that follow accept either
        // package.
        compose.onAllNodesWithContentDescription("More options")[0].performClick()
        compose.onNodeWithText("Update over metered networks").performClick()
        waitUntil("the metered preference") { pref("org.example.maps").updateOverMetered || pref("org.example.notes").updateOverMetered }

        compose.onAllNodesWithContentDescription("More options")[0].performClick()
        // The ignored card leaves the update count and stays hidden until the ignored group is
        // shown.
        compose.onNodeWithText("Ignore this version").performClick()
        waitFor("Show ignored (1)")
        compose.onNodeWithText("Update all (1)").assertExists()
        compose.onNodeWithText("Ignored").assertDoesNotExist()
        compose.onNodeWithText("Show ignored (1)").performClick()
        waitFor("Ignored")
        compose.onNodeWithText("Hide ignored (1)").assertExists()

        // The other app: ignore all its updates.
        compose.onAllNodesWithContentDescription("More options")[0].performClick()
        compose.onNodeWithText("Ignore all updates").performClick()
        waitFor("Hide ignored (2)")
        assertTrue(pref("org.example.notes").ignoreUpdates || pref("org.example.maps").ignoreUpdates)
        compose.onNodeWithText("Update available").assertDoesNotExist()

        // An ignored card offers to stop ignoring.
        compose.onAllNodesWithContentDescription("More options")[0].performClick()
        // Stopping on the first ignored card returns one app to the updatable list.
        compose.onNodeWithText("Stop ignoring").performClick()
        waitFor("Update all (1)")
    }

    @Test
    fun installErrorsShowInTheirBanner() {
        updatable("org.example.notes" to "Notes")
        // A 404 for the only download makes the install fail and records one error.
        server.enqueue(MockResponse.Builder().code(404).build())
        openUpdates()
        waitFor("Update available")
        compose.onNodeWithText("Update").performClick()
        waitUntil("the error") { installer.errors.value.isNotEmpty() }
        waitFor("Installation errors (1)")
        // Only the package prefix of the error line is checked; the message after it is not
        // pinned.
        compose.onNodeWithText("org.example.notes: ", substring = true).assertExists()
        compose.onAllNodesWithContentDescription("Dismiss")[0].performClick()
        compose.onNodeWithText("Installation errors (1)").assertDoesNotExist()
        // The action in the top bar shows it again.
        compose.onNodeWithContentDescription("Installation errors (1)").performClick()
        waitFor("Installation errors (1)")
    }

    @Test
    fun withWifiOnlyOnAMeteredNetworkTheWaitingBannerShows() {
        // Robolectric's default network is a metered mobile one.
        openUpdates()
        waitFor("Waiting for Wi-Fi to update")
        // The banner appears under the default settings on this network; turning wifiOnly off must
        // remove it.
        settings { it.copy(wifiOnly = false) }
        waitUntil("the banner gone") { compose.onAllNodesWithText("Waiting for Wi-Fi to update").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun openLaunchesTheInstalledApp() {
        updatable("org.example.notes" to "Notes")
        val main = ComponentName("org.example.notes", "org.example.notes.Main")
        // Registers a launcher activity for the package so the Open action has an entry point to
        // start.
        shadowOf(context.packageManager).addActivityIfNotPresent(main)
        shadowOf(context.packageManager).addIntentFilterForActivity(
            main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) },
        )
        openUpdates()
        waitFor("Update available")
        compose.onNodeWithText("Open").performClick()
        val started = shadowOf(context).nextStartedActivity
        // The started intent may name the app by component or only by package, so either is
        // accepted.
        assertEquals("org.example.notes", started.component?.packageName ?: started.`package`)
        // A launch from a non-activity context needs the new-task flag.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}
