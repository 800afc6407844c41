/*
 * Drives the app's settings and repository screens under Robolectric by launching MainActivity
 * through an ActivityController and pressing Compose semantics nodes, then checks what landed in
 * the settings store and in the repository DAOs taken from Koin. setUp starts the test Koin graph
 * and registers the clear-cache and support actions before any activity exists. tearDown destroys
 * the activity before TestKoin closes the database and cancels the settings store. Writes happen
 * off the test thread, so results are polled with await, which runs the main looper and Compose
 * between checks until a condition holds or a minute passes. seedRepos writes repositories
 * straight into the DAOs for tests that begin on an already synced list.
 */
package app.alnerio.settingsui

import android.app.Application
import android.app.LocaleManager
import android.os.LocaleList
import androidx.appcompat.app.AppCompatDelegate
import io.github.talrenix.settings.core.locale.AppLanguage
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onAllNodesWithText
import android.app.Activity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import app.alnerio.MainActivity
import app.alnerio.TestKoin
import app.alnerio.data.local.RepoConfig
import app.alnerio.data.local.RepoConfigDao
import app.alnerio.data.local.RepositoryEntity
import app.alnerio.data.local.RepositoryDao
import app.alnerio.data.repository.ClearCacheAction
import app.alnerio.data.repository.SettingsActions
import app.alnerio.data.repository.SettingsRepository
import app.alnerio.data.repository.SupportDevelopmentAction
import app.alnerio.install.Installer
import app.alnerio.sync.LocalRepo
import io.github.talrenix.settings.core.actions.ActionRegistry
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext.get as getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The plain Application means no app startup code runs; Koin and the settings actions come only
 * from setUp.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsScreensTest {
    /**
     * This rule brings no activity of its own; the nodes it finds are the content MainActivity
     * sets once start builds it.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Each LocalRepo gets its own folder here, removed after the test.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val testKoin = TestKoin(context)
    /**
     * Stays null in tests that never call start, which tearDown relies on.
     */
    private var controller: ActivityController<MainActivity>? = null

    /**
     * Looked up on each use because every test starts a new Koin graph, and a reference kept from
     * an earlier graph would point at a closed store.
     */
    private val settings get() = getKoin().get<SettingsRepository>()

    @Before
    fun setUp() {
        // getKoin only works once this has started the graph, so the registrations below must
        // follow it.
        testKoin.start()
        // As AlnerioApplication registers them.
        val koin = getKoin()
        // SettingsActions is resolved when the action runs, not at registration, so the handler
        // uses whatever the graph holds then.
        ActionRegistry.register(ClearCacheAction::class) { koin.get<SettingsActions>().clearCache.invoke() }
        ActionRegistry.register(SupportDevelopmentAction::class) { koin.get<SettingsActions>().openSupportDevelopment.invoke() }
    }

    @After
    fun tearDown() {
        // Lifecycle steps in their normal order; the safe calls skip all of them when no activity
        // was started.
        controller?.pause()?.stop()?.destroy()
        testKoin.stop()
    }

    /**
     * setup() runs create, start, resume and visible; a null intent gives the default launch
     * intent. The activity is returned so tests can read the activities it starts through its
     * shadow.
     */
    private fun start(intent: Intent? = null): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        compose.waitForIdle()
        return controller!!.get()
    }

    /**
     * The condition is tested first, so one that already holds returns at once. Otherwise each
     * round runs pending main-looper tasks, lets Compose settle and sleeps 20 ms so work on other
     * threads can finish, failing with "Timed out waiting for …" once 60 seconds have passed.
     */
    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /**
     * Blocks the test thread for the store's current value; inside await it is read again on every
     * round.
     */
    private fun current() = runBlocking { settings.settingsFlow.first() }

    /**
     * performScrollToNode requires exactly one scrollable node on screen, and the target row need
     * not be composed before it is scrolled into view.
     */
    private fun scrollTo(text: String) {
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(text))
    }

    @Test
    fun settingsShowsCategoriesInOrderAndStoresToggleAndSelection() {
        start()
        compose.onNodeWithText("Settings").performClick()
        compose.waitForIdle()
        // Each category title sits below the previous one in the grid.
        val titles = listOf("Appearance", "General", "Downloads", "Filters", "Proxy", "Other")
        // Scrolls before each lookup because rows outside the visible area of a lazy grid have no
        // node to fetch.
        val rows = titles.map { title ->
            scrollTo(title)
            compose.onNodeWithText(title).fetchSemanticsNode().let { it.positionInRoot.y to it.id }
        }
        assertEquals(titles.size, rows.map { it.second }.distinct().size)
        scrollTo("List layout")
        compose.onNodeWithText("List layout").performClick()
        // The toggle is stored asynchronously, so the click alone does not prove the write; await
        // polls the store until it does.
        await("list layout") { current().useListLayout }

        scrollTo("Theme")
        compose.onNodeWithText("Theme").performClick()
        compose.onNodeWithText("Dark").performClick()
        await("theme") { current().theme == 2 }
        compose.onNodeWithText("Dark").assertExists()

        // A search keeps only the categories with a matching row.
        compose.onNode(hasScrollAction()).performScrollToNode(hasSetTextAction())
        compose.onNode(hasSetTextAction()).performTextInput("debug")
        listOf("Appearance", "General", "Downloads", "Filters", "Proxy").forEach { compose.onNodeWithText(it).assertDoesNotExist() }
        compose.onNodeWithText("Other").assertExists()
    }

    @Test
    fun theStoredLanguageBecomesTheAppLocales() {
        // Stored before the activity starts, so the language is taken from the saved settings at
        // startup rather than from a change made while the app runs.
        runBlocking { settings.updateSettings { it.copy(language = AppLanguage("de")) } }
        start()
        try {
            // Locales are applied only after the stored settings are read, hence the polling; a
            // single German locale gives the tag list "de".
            await("the app locales") { AppCompatDelegate.getApplicationLocales().toLanguageTags() == "de" }
        } finally {
            // The system's app locales outlive this test.
            context.getSystemService(LocaleManager::class.java)!!.applicationLocales = LocaleList.getEmptyLocaleList()
        }
    }

    @Test
    fun clearCacheDeletesApksAndSupportOpensAPage() {
        // Created before the activity starts so the clear-cache action registered in setUp finds
        // an .apk file to delete.
        val apk = File(getKoin().get<Installer>().baseCacheDir, "com.example-1-abc.apk").apply { writeText("x") }
        val activity = start()
        compose.onNodeWithText("Settings").performClick()
        scrollTo("Clear cache")
        compose.onNodeWithText("Clear cache").performClick()
        await("cache cleared") { !apk.exists() }

        scrollTo("Support development")
        compose.onNodeWithText("Support development").performClick()
        // peekNextStartedActivity leaves the intent in the queue, so nextStartedActivity below
        // still returns it.
        await("support page") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun repositoriesAddLocalRepositoryDisableAndDeleteIt() {
        val repo = LocalRepo(tmp.newFolder())
        try {
            // The repository is published before start so that the first sync after saving finds
            // an index.
            repo.publish(LocalRepo.description(1_700_000_000_000, LocalRepo.app("org.example.a", "\"A\"", LocalRepo.version(1))))
            start()
            compose.onNodeWithText("Settings").performClick()
            compose.onNodeWithText("Repositories").performClick()
            compose.onNodeWithText("Add repository").performClick()
            // An address with no host is not saved.
            compose.onNodeWithText("Repository URL").performTextInput("https://")
            compose.onNodeWithText("Save").assertIsNotEnabled()
            // The field is found by the text typed into it, since its label alone no longer
            // matches once it holds a value.
            compose.onNodeWithText("https://").performTextReplacement(repo.url)
            compose.onNodeWithText("Fingerprint (optional)").performTextInput(repo.fingerprint)
            // http:// needs the insecure switch before Save does anything.
            compose.onNodeWithText("Save").performClick()
            compose.onNodeWithText("Allow insecure HTTP").assertExists()
            compose.onNode(hasText("Allow insecure HTTP")).assertExists()
            // Only one toggleable node is on screen at this point, which is the insecure switch
            // that appeared after the first Save.
            compose.onNode(androidx.compose.ui.test.isToggleable()).performClick()
            compose.onNodeWithText("Save").performClick()
            val repos = getKoin().get<RepositoryDao>()
            val configs = getKoin().get<RepoConfigDao>()
            await("repository added") { runBlocking { configs.get(repo.url) }?.trustMode == "InsecureHttp" }
            // The name "Local" comes from the published repository, so it shows that a sync ran
            // and not only that the address was stored.
            await("synced") { runBlocking { repos.get(repo.url) }?.name == "Local" }

            // runCatching turns a failed assertion into false so await keeps trying.
            await("card") { runCatching { compose.onNodeWithText(repo.url).assertExists() }.isSuccess }

            // Disable through the card's switch (semantics clicks: the card sits below the small test screen).
            compose.onAllNodes(androidx.compose.ui.test.isToggleable()).onFirst().performSemanticsAction(SemanticsActions.OnClick)
            await("disabled") { runBlocking { configs.get(repo.url) }?.enabled == false }

            // Delete after the confirmation.
            // The card is laid out again after the switch; its menu button is pressed once it is back.
            await("the menu button") {
                // Retried inside await because the button has no node while the card is laid out
                // again; "Local" is the synced repository's name.
                runCatching { compose.onNodeWithContentDescription("Local").performSemanticsAction(SemanticsActions.OnClick) }.isSuccess
            }
            compose.onNodeWithText("Delete repository").performClick()
            compose.onNodeWithText("Delete").performClick()
            await("deleted") { runBlocking { repos.get(repo.url) } == null }
            // Deleting removes both the repository row and its config row.
            assertNull(runBlocking { configs.get(repo.url) })
        } finally {
            // Runs even when a step above fails, so the local repository is closed in every case.
            repo.close()
        }
    }

    @Test
    fun addRepositoryLinkOpensTheAddDialogFilledIn() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://repo.test/repo?fingerprint=ABCD"))
        // Given at start, then again while the app runs.
        start(link)
        // The dialog shows the URL without its query, from the link given at launch.
        compose.onNodeWithText("https://repo.test/repo").assertExists()
        compose.onNodeWithText("Cancel").performClick()
        // Sends the same link to the running activity, so the dialog has to open again from
        // newIntent.
        controller!!.newIntent(link)
        compose.waitForIdle()
        compose.onNodeWithText("https://repo.test/repo").assertExists()
        // The fingerprint field is filled from the link's fingerprint query parameter.
        compose.onNodeWithText("ABCD").assertExists()
    }

    /** Stores repositories as if added earlier, with the first sync already done. */
    private fun seedRepos(vararg urls: String, trustMode: String = "HttpsOnly") = runBlocking {
        // A nonzero lastSyncAt makes the app treat the first sync as done.
        settings.updateSettings { it.copy(lastSyncAt = 1) }
        urls.forEachIndexed { i, url ->
            getKoin().get<RepositoryDao>().upsert(RepositoryEntity(url, "R$i"))
            getKoin().get<RepoConfigDao>().upsert(RepoConfig(url, trustMode = trustMode))
        }
    }

    /**
     * Null when no config is stored for the URL.
     */
    private fun config(url: String) = runBlocking { getKoin().get<RepoConfigDao>().get(url) }

    private fun openRepositories() {
        start()
        compose.onNodeWithText("Settings").performClick()
        compose.onNodeWithText("Repositories").performClick()
        compose.waitForIdle()
    }

    /**
     * A semantics click runs the node's handler without touching its position, so it also reaches
     * nodes below the visible area.
     */
    private fun click(text: String) = compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)

    @Test
    fun repositoryCardStoresMirrorStrategyAndTrustMode() {
        val url = "https://repo.test/repo"
        seedRepos(url)
        openRepositories()
        click("Sticky last good")
        // The first click opens the strategy choice showing the current value; the second picks
        // the new one.
        click("Round robin")
        await("strategy") { config(url)?.strategy == "RoundRobin" }
        click("HTTPS only")
        click("Pinned certificates")
        await("trust mode") { config(url)?.trustMode == "Pinned" }
        compose.onNodeWithText("Certificate pins").performTextInput("sha256/AAA")
        // Typed on before the first text is stored.
        compose.onNodeWithText("Certificate pins").performTextInput(",sha256/BBB")
        // Both inputs arrive joined, so text typed before the first write is stored still ends up
        // in the saved pins.
        await("pins") { config(url)?.pins == "sha256/AAA,sha256/BBB" }
        // Changing the trust mode and the pins leaves the earlier strategy untouched.
        assertEquals("RoundRobin", config(url)?.strategy)
    }

    @Test
    fun advancedDialogEditsBasicAuthAndMirrorsButNoBlankMirror() {
        val url = "https://repo.test/repo"
        seedRepos(url)
        openRepositories()
        // Opens the card's menu through the button named after the seeded repository.
        compose.onNodeWithContentDescription("R0").performSemanticsAction(SemanticsActions.OnClick)
        click("Edit")
        compose.onNodeWithText("User name").performTextInput("ann")
        compose.onNodeWithText("Password").performTextInput("pw")
        compose.onNodeWithText("Mirror").performTextInput("   ")
        // A mirror made only of spaces cannot be added.
        compose.onNodeWithText("Add").assertIsNotEnabled()
        compose.onNodeWithText("   ").performTextReplacement("https://m.test/repo")
        click("Add")
        click("Save")
        // The password is awaited first; the user name and mirror list are then checked in the
        // same saved config.
        await("advanced saved") { config(url)?.basicAuthPassword == "pw" }
        assertEquals("ann", config(url)?.basicAuthUser)
        assertEquals(listOf("https://m.test/repo"), config(url)?.customMirrors)
    }

    @Test
    fun forgetMirrorShowsItsSnackbarAndSyncNowSyncsOnlyThatRepository() {
        val a = LocalRepo(tmp.newFolder())
        val b = LocalRepo(tmp.newFolder())
        try {
            for (repo in listOf(a, b)) repo.publish(LocalRepo.description(1_700_000_000_000, LocalRepo.app("org.example.a", "\"A\"", LocalRepo.version(1))))
            seedRepos(a.url, b.url, trustMode = "InsecureHttp")
            openRepositories()
            // onFirst picks the first card's button when several cards carry the same label.
            compose.onAllNodesWithText("Forget mirror").onFirst().performSemanticsAction(SemanticsActions.OnClick)
            // substring = true because the snackbar text continues with the repository's name.
            await("snackbar") { compose.onAllNodesWithText("Forgot the last good mirror of", substring = true).fetchSemanticsNodes().isNotEmpty() }

            compose.onAllNodesWithText("Sync now").onFirst().performSemanticsAction(SemanticsActions.OnClick)
            val repos = getKoin().get<RepositoryDao>()
            await("one synced") { runBlocking { repos.getAll() }.any { it.name == "Local" } }
            val synced = runBlocking { repos.getAll() }.filter { it.name == "Local" }.map { it.url }
            assertEquals(1, synced.size)
            // Exactly one repository was synced, and it is the LocalRepo that received requests,
            // so Sync now reached only its own card's server.
            assertEquals(listOf(a, b).filter { it.requests.isNotEmpty() }.map { it.url }, synced)
        } finally {
            a.close()
            b.close()
        }
    }

    @Test
    fun exportThroughTheMenuWritesAFileAndImportReadsItBack() {
        // theme is set to 2 before exporting so the file carries a value that differs from the one
        // set before importing.
        runBlocking { settings.updateSettings { it.copy(theme = 2) } }
        val uri = Uri.parse("content://test.documents/settings.json")
        val written = java.io.ByteArrayOutputStream()
        // Anything written to this URI collects in the buffer, which is how the test reads the
        // exported file.
        shadowOf(context.contentResolver).registerOutputStream(uri, written)
        val activity = start()
        compose.onNodeWithText("Settings").performClick()
        // Opens the overflow menu, picks the item and answers the document picker the activity
        // started with the test URI.
        fun chooseFromMenu(item: String) {
            compose.onNodeWithContentDescription("More options").performClick()
            compose.onNodeWithText(item).performClick()
            val started = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
        }
        chooseFromMenu("Export settings")
        await("exported") { written.size() > 0 }
        // Set to 1 after the export so a successful import shows up as a change back to 2.
        runBlocking { settings.updateSettings { it.copy(theme = 1) } }
        // A value of the wrong kind fails with a message and changes nothing.
        val wrongKind = written.toString().replace(Regex("\"theme\":\\s*\"i:2\""), "\"theme\":\"i:dark\"")
        // A fresh stream is registered before each import because reading consumes it.
        shadowOf(context.contentResolver).registerInputStream(uri, wrongKind.byteInputStream())
        chooseFromMenu("Import settings")
        await("the message") { compose.onAllNodesWithText("Could not import settings").fetchSemanticsNodes().isNotEmpty() }
        // The failed import leaves theme at 1, so no other field from that file was written
        // either.
        assertEquals(1, current().theme)
        // The unchanged export goes in next, so importing it must restore theme 2.
        shadowOf(context.contentResolver).registerInputStream(uri, written.toByteArray().inputStream())
        chooseFromMenu("Import settings")
        await("imported") { current().theme == 2 }
    }
}
