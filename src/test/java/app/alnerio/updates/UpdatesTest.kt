/*
 * Tests the update logic beneath the screen: SyncWorker syncing a local repository and scheduling
 * auto-update work, AutoUpdateWorker installing through Installer, UpdatesViewModel choosing
 * candidates from settings and per-app preferences, and rememberUnmeteredConnection tracking
 * network capabilities. Each UpdatesTest case starts Koin, a MockWebServer and a synchronous test
 * WorkManager. It seeds AppDao rows and shadow-installed packages, changes settings or
 * preferences, and polls uiState until the expected state appears. Install sessions are finished
 * by broadcasting a status to InstallSession.StatusReceiver by hand. UnmeteredConnectionTest calls
 * the registered connectivity callback directly.
 */
package app.alnerio.updates

import app.alnerio.TestKoin
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import androidx.activity.ComponentActivity
import android.content.pm.PackageInstaller
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import app.alnerio.data.local.AppDao
import app.alnerio.data.local.AppVariant
import app.alnerio.data.model.FDroidApp
import app.alnerio.data.repository.AppSettings
import app.alnerio.data.repository.AppUpdatePreference
import app.alnerio.data.repository.SettingsRepository
import app.alnerio.ensureChannel
import app.alnerio.helper.rememberUnmeteredConnection
import app.alnerio.R
import app.alnerio.data.local.RepoConfigDao
import app.alnerio.data.local.RepositoryDao
import app.alnerio.data.local.RepositoryEntity
import app.alnerio.data.remote.DbMirrorPolicyProvider
import app.alnerio.install.InstallSession
import app.alnerio.install.Installer
import app.alnerio.install.TaskStage
import app.alnerio.sync.LocalRepo
import app.alnerio.sync.LocalRepo.Companion.description
import app.alnerio.sync.LocalRepo.Companion.version
import android.app.Notification
import app.alnerio.viewmodel.UpdatesUi
import app.alnerio.viewmodel.UpdatesViewModel
import app.alnerio.work.AutoUpdateWorker
import app.alnerio.work.SyncWorker
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdatesTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val testKoin = TestKoin(context)
    private val server = MockWebServer()
    /**
     * Computed on each access, so they use the port of the server started in setUp.
     */
    private val repoUrl get() = server.url("/repo").toString()
    private val archiveUrl get() = server.url("/repo/archive").toString()
    /**
     * Four leading bytes plus 5000 filler bytes, 5004 in all; queued download bodies and the size
     * fields use it.
     */
    private val apk = byteArrayOf(0x50, 0x4b, 3, 4) + ByteArray(5_000) { (it % 251).toByte() }

    /**
     * Looked up in Koin on each use, because Koin starts in setUp, after field initialisation.
     */
    private val dao get() = getKoin().get<AppDao>()
    private val settings get() = getKoin().get<SettingsRepository>()

    @Before
    fun setUp() {
        testKoin.start()
        server.start()
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        ensureChannel(context)
    }

    @After
    fun tearDown() {
        testKoin.stop()
        server.close()
    }

    /**
     * Hex SHA-256 of bytes, two digits per byte, 64 characters.
     */
    private fun sha(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

    /**
     * The name is the last package segment, so "org.a.notes" gives "notes". updated becomes the
     * row's lastUpdated, which sets the order of the updates list: maps at 3 lists before notes at
     * 2.
     */
    private fun app(pkg: String, updated: Long) = FDroidApp(
        pkg, pkg.substringAfterLast('.'), "", "", "", "1.0", 1, apk.size.toLong(), "", "GPL", "Other", "Ann", "", "",
        1, updated, repository = "Local", repositoryUrl = repoUrl,
    )

    /**
     * Builds name "$code.0" and URL "$repo/$pkg-$code.apk", so variant("org.a.maps", 5) downloads
     * from "/repo/org.a.maps-5.apk". Only variants given sha256 = sha(apk) carry the served file's
     * digest.
     */
    private fun variant(pkg: String, code: Long, repo: String = repoUrl, channels: List<String> = emptyList(), sha256: String = "sha$code") =
        AppVariant(pkg, repo, "Local", "$code.0", code, "$repo/$pkg-$code.apk", sha256, apk.size.toLong(), releaseChannels = channels)

    /**
     * Installing again at a higher code is how a test marks an update as applied, leaving no newer
     * catalogue version.
     */
    private fun install(pkg: String, code: Long) {
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            longVersionCode = code
            versionName = "$code.0"
        })
    }

    /**
     * Rows go in before variants; tests pass every variant in one list, even several for one
     * package.
     */
    private fun catalogue(vararg apps: FDroidApp, variants: List<AppVariant>) = runBlocking {
        dao.insertAll(apps.toList())
        dao.insertVariants(variants)
    }

    // As a sync writes a new version: the variant and the app's changed row.
    private fun newVersion(pkg: String, code: Long) = runBlocking {
        // The variant goes in first, then the app row is rewritten with the new code and
        // lastUpdated 10 + code, so code 3 gives 13. The !! requires the app row to exist already.
        dao.insertVariants(listOf(variant(pkg, code)))
        dao.insertAll(listOf(dao.getAppByPackage(pkg)!!.copy(versionCode = code.toInt(), lastUpdated = 10 + code)))
    }

    private fun settings(block: (AppSettings) -> AppSettings) = runBlocking { settings.updateSettings(block) }

    /**
     * Applies block to the stored preference of pkg and waits for the write.
     */
    private fun pref(pkg: String, block: (AppUpdatePreference) -> AppUpdatePreference) =
        runBlocking { settings.updateAppUpdatePreference(pkg, block) }

    /**
     * Polls every 10 ms for up to 15 s, idling the main looper each round so main-thread work such
     * as broadcasts and flow collection can run.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * A loading state never satisfies the wait, so an empty list seen before the first load cannot
     * pass a condition early.
     */
    private fun UpdatesViewModel.awaitState(what: String, condition: (UpdatesUi) -> Boolean): UpdatesUi {
        waitUntil(what) { !uiState.value.isLoading && condition(uiState.value) }
        return uiState.value
    }

    private fun names(apps: List<FDroidApp>) = apps.map { it.packageName }

    /**
     * Null when no notification is posted, or when more than one is.
     */
    private fun updatesNotification() =
        shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.singleOrNull()

    /**
     * Only unfinished work counts, so an empty list means no run of that name is pending.
     */
    private fun uniqueWork(name: String) =
        WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get().filter { !it.state.isFinished }

    /**
     * Calls doWork directly, skipping WorkManager's scheduling and constraints; the work it
     * enqueues still lands in the test WorkManager.
     */
    private fun runSyncWorker() = runBlocking { TestListenableWorkerBuilder<SyncWorker>(context).build().doWork() }

    /**
     * single() fails unless exactly one unfinished run exists under the name.
     */
    private fun networkOf(name: String) = uniqueWork(name).single().constraints.requiredNetworkType

    // The add-repository path: the repository row, then its default config, set to allow plain http.
    private fun addRepository(url: String) = runBlocking {
        getKoin().get<RepositoryDao>().upsert(RepositoryEntity(url, "Local"))
        getKoin().get<DbMirrorPolicyProvider>().ensureDefault(url)
        val configs = getKoin().get<RepoConfigDao>()
        // The !! relies on ensureDefault having written the config row for url.
        configs.upsert(configs.get(url)!!.copy(trustMode = "InsecureHttp"))
    }

    /**
     * An explicit intent to the receiver carries the session id and status; idling the main looper
     * delivers it before the call returns.
     */
    private fun sendStatus(sessionId: Int, status: Int) {
        context.sendBroadcast(
            Intent(context, InstallSession.StatusReceiver::class.java)
                .setAction(InstallSession.ACTION_STATUS)
                .putExtra(PackageInstaller.EXTRA_SESSION_ID, sessionId)
                .putExtra(PackageInstaller.EXTRA_STATUS, status),
        )
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun syncWorkerSyncsNotifiesTheCountAndEnqueuesAutoUpdateWithTheNetworkTheSettingsSay() {
        // Notes is published at 1 and 2 and installed at 1, clock at 10 and 10, so one update
        // exists; the notification title is the plural string for a count of 1.
        val local = LocalRepo(tmp.newFolder())
        try {
            local.publish(description(1700000000000,
                LocalRepo.app("org.example.notes", "\"Notes\"", version(1), version(2)),
                LocalRepo.app("org.example.clock", "\"Clock\"", version(10))))
            addRepository(local.url)
            install("org.example.notes", 1)
            install("org.example.clock", 10)
            settings { it.copy(autoUpdate = true, wifiOnly = true) }

            assertEquals(ListenableWorker.Result.success(), runSyncWorker())
            assertEquals(listOf("org.example.clock", "org.example.notes"), runBlocking { dao.observeAllApps().first() }.map { it.packageName }.sorted())
            val title = updatesNotification()?.extras?.getCharSequence(Notification.EXTRA_TITLE)?.toString()
            assertEquals(context.resources.getQuantityString(R.plurals.updates_available, 1, 1), title)
            // With autoUpdate and wifiOnly on, the main run waits for an unmetered network, and no
            // override run is scheduled while no app allows metered updates.
            assertEquals(NetworkType.UNMETERED, networkOf("auto_update_worker"))
            assertTrue(uniqueWork("auto_update_metered_overrides").isEmpty())

            // An app allowed over metered networks gets its own run on any connection.
            pref("org.example.notes") { it.copy(updateOverMetered = true) }
            runSyncWorker()
            assertEquals(NetworkType.UNMETERED, networkOf("auto_update_worker"))
            assertEquals(NetworkType.CONNECTED, networkOf("auto_update_metered_overrides"))

            // Once wifiOnly is off, the main run already takes any connection, and the separate
            // override run is no longer pending.
            settings { it.copy(wifiOnly = false) }
            runSyncWorker()
            assertEquals(NetworkType.CONNECTED, networkOf("auto_update_worker"))
            assertTrue(uniqueWork("auto_update_metered_overrides").isEmpty())

            // With notes current there is nothing to update, and the notification goes away.
            install("org.example.notes", 2)
            runSyncWorker()
            assertEquals(null, updatesNotification())
        } finally {
            local.close()
        }
    }

    @Test
    fun syncWorkerRetriesWhenNoRepositoryCanBeSynced() {
        settings { it.copy(autoUpdate = true) }
        assertEquals(ListenableWorker.Result.retry(), runSyncWorker())
        assertTrue(uniqueWork("auto_update_worker").isEmpty())
    }

    @Test
    fun autoUpdateWorkerInstallsTheUpdatesThroughTheInstaller() {
        // Notes has code 2 against installed 1 and maps 5 against 4, both with the real digest;
        // clock's 3 equals its installed 3 and is not an update. The two queued bodies serve the
        // maps and notes downloads.
        catalogue(
            app("org.a.notes", 2), app("org.a.maps", 3), app("org.a.clock", 4),
            variants = listOf(variant("org.a.notes", 2, sha256 = sha(apk)), variant("org.a.maps", 5, sha256 = sha(apk)), variant("org.a.clock", 3)),
        )
        install("org.a.notes", 1)
        install("org.a.maps", 4)
        install("org.a.clock", 3)
        pref("org.a.maps") { it.copy(updateOverMetered = true) }
        repeat(2) { server.enqueue(MockResponse.Builder().body(Buffer().write(apk)).build()) }
        val installer = getKoin().get<Installer>()
        // doWork suspends until the install session ends, so it runs on IO while this thread polls
        // and sends the status.
        val scope = CoroutineScope(Dispatchers.IO)

        // The metered-override run updates only the apps allowed over metered networks.
        val overrides = TestListenableWorkerBuilder<AutoUpdateWorker>(context)
            .setInputData(workDataOf("metered_override" to true)).build()
        // Only maps allows metered updates, so this run must download maps alone.
        var result = scope.async { overrides.doWork() }
        val sessions = context.packageManager.packageInstaller
        waitUntil("the maps session") { installer.tasks.value["org.a.maps"] is TaskStage.Installing && sessions.allSessions.size == 1 }
        val mapsSession = sessions.allSessions.single().sessionId
        sendStatus(mapsSession, PackageInstaller.STATUS_SUCCESS)
        waitUntil("the overrides run") { result.isCompleted }
        assertEquals(ListenableWorker.Result.success(), runBlocking { result.await() })
        assertEquals("/repo/org.a.maps-5.apk", server.takeRequest().target)
        assertEquals(TaskStage.Finished(true), installer.tasks.value["org.a.maps"])
        // Marks maps as current, so the following normal run picks notes only.
        install("org.a.maps", 5)

        result = scope.async { TestListenableWorkerBuilder<AutoUpdateWorker>(context).build().doWork() }
        waitUntil("the notes session") {
            // The maps session may still be listed, so the new session is told apart by its id.
            installer.tasks.value["org.a.notes"] is TaskStage.Installing && sessions.allSessions.any { it.sessionId != mapsSession }
        }
        sendStatus(sessions.allSessions.single { it.sessionId != mapsSession }.sessionId, PackageInstaller.STATUS_SUCCESS)
        waitUntil("the run") { result.isCompleted }
        assertEquals("/repo/org.a.notes-2.apk", server.takeRequest().target)
        assertEquals(TaskStage.Finished(true), installer.tasks.value["org.a.notes"])
        // Clock never received a task, since it had no newer version.
        assertEquals(setOf("org.a.maps", "org.a.notes"), installer.tasks.value.keys)
    }

    @Test
    fun updatesStateListsOlderInstalledAppsNewestFirstAndHidesAnIgnoredVersionUntilANewerOne() {
        // Notes 2 over 1 and maps 5 over 4 are updates, clock's 1 equals its installed code, and
        // game is not installed, so it lists nowhere. The updates sort by lastUpdated descending,
        // putting maps (3) before notes (2).
        catalogue(
            app("org.a.notes", updated = 2), app("org.a.maps", updated = 3), app("org.a.clock", updated = 4), app("org.a.game", updated = 5),
            variants = listOf(variant("org.a.notes", 2), variant("org.a.maps", 5), variant("org.a.clock", 1), variant("org.a.game", 9)),
        )
        install("org.a.notes", 1)
        install("org.a.maps", 4)
        install("org.a.clock", 1)
        val vm = getKoin().get<UpdatesViewModel>()

        var state = vm.awaitState("the updates") { it.updates.size == 2 }
        assertEquals(listOf("org.a.maps", "org.a.notes"), names(state.updates))
        assertEquals(listOf("org.a.clock"), names(state.installed))
        assertEquals(4L, state.installedVersionsCode["org.a.maps"])
        assertEquals("4.0", state.installedVersionsName["org.a.maps"])
        assertEquals(5L, state.updateCandidates["org.a.maps"]?.versionCode)

        // Ignoring notes' version 2 moves it to suppressed and leaves one update.
        vm.ignore(state.updates.first { it.packageName == "org.a.notes" })
        state = vm.awaitState("the ignored version") { it.updates.size == 1 }
        assertEquals(listOf("org.a.notes"), names(state.suppressed))
        assertEquals(setOf("org.a.notes"), state.ignored)

        // Code 3 is newer than the ignored 2, so notes returns and suppressed empties.
        newVersion("org.a.notes", 3)
        state = vm.awaitState("the newer version") { it.updates.size == 2 }
        assertEquals(3L, state.updateCandidates["org.a.notes"]?.versionCode)
        assertTrue(state.suppressed.isEmpty())
    }

    @Test
    fun ignoringEveryUpdateHoldsNewerVersionsBackUntilStoppedIgnoring() {
        catalogue(app("org.a.notes", 2), variants = listOf(variant("org.a.notes", 2)))
        install("org.a.notes", 1)
        val vm = getKoin().get<UpdatesViewModel>()
        val notes = vm.awaitState("the update") { it.updates.size == 1 }.updates.single()

        // Ignoring all updates keeps notes out of the list even after code 7 becomes its
        // candidate.
        vm.ignoreAll(notes)
        vm.awaitState("ignore all") { it.suppressed.size == 1 }
        newVersion("org.a.notes", 7)
        var state = vm.awaitState("the newer version") { it.updateCandidates["org.a.notes"]?.versionCode == 7L }
        assertTrue(state.updates.isEmpty())

        // Stopping leaves notes with a default preference, and it is offered again.
        vm.stopIgnoring(notes)
        state = vm.awaitState("stop ignoring") { it.updates.size == 1 }
        assertEquals(AppUpdatePreference(), state.ignoredPrefs["org.a.notes"])

        // A version ignored by code stays offered once the code is passed.
        pref("org.a.notes") { it.copy(ignoreVersionCode = 6) }
        // The ignored code 6 is below the candidate 7, so notes stays in the list.
        state = vm.awaitState("an older ignored code") { it.ignoredPrefs["org.a.notes"]?.ignoreVersionCode == 6L }
        assertEquals(listOf("org.a.notes"), names(state.updates))
    }

    @Test
    fun unstableVersionsFollowTheGlobalSettingUnlessTheAppSetsItsOwn() {
        // Each app has a stable code 2 and a Beta-channel code 3; the default settings pick 2 for
        // both.
        catalogue(
            app("org.a.notes", 2), app("org.a.maps", 3),
            variants = listOf(
                variant("org.a.notes", 2), variant("org.a.notes", 3, channels = listOf("Beta")),
                variant("org.a.maps", 2), variant("org.a.maps", 3, channels = listOf("Beta")),
            ),
        )
        install("org.a.notes", 1)
        install("org.a.maps", 1)
        val vm = getKoin().get<UpdatesViewModel>()
        var state = vm.awaitState("stable versions") { it.updates.size == 2 }
        assertEquals(2L, state.updateCandidates["org.a.notes"]?.versionCode)

        // The app's own setting admits notes' Beta 3 while maps still follows the global rule and
        // keeps 2.
        pref("org.a.notes") { it.copy(ignoreUnstable = false) }
        state = vm.awaitState("the app's unstable version") { it.updateCandidates["org.a.notes"]?.versionCode == 3L }
        assertEquals(2L, state.updateCandidates["org.a.maps"]?.versionCode)

        // Reversed: the global setting now admits Beta, but notes' own setting still excludes it,
        // so maps gets 3 and notes keeps 2.
        settings { it.copy(ignoreUnstable = false) }
        pref("org.a.notes") { it.copy(ignoreUnstable = true) }
        state = vm.awaitState("the global unstable version") { it.updateCandidates["org.a.maps"]?.versionCode == 3L }
        assertEquals(2L, state.updateCandidates["org.a.notes"]?.versionCode)
    }

    @Test
    fun aLockedPreferredRepositoryKeepsTheAppToItsVersions() {
        // The main repository has code 4 and the archive code 3; installed is 2, so both are
        // newer.
        catalogue(
            app("org.a.notes", 2),
            variants = listOf(variant("org.a.notes", 4), variant("org.a.notes", 3, repo = archiveUrl)),
        )
        install("org.a.notes", 2)
        val vm = getKoin().get<UpdatesViewModel>()
        vm.awaitState("the newest version") { it.updateCandidates["org.a.notes"]?.versionCode == 4L }

        // Preferring the archive alone is enough to pin notes to its code 3, though the main
        // repository has a higher one.
        pref("org.a.notes") { it.copy(preferredRepoUrl = archiveUrl) }
        var state = vm.awaitState("the preferred repository") { it.updateCandidates["org.a.notes"]?.versionCode == 3L }
        assertEquals(archiveUrl, state.updateCandidates["org.a.notes"]?.repositoryUrl)

        // Unlocking lets the higher code 4 from the main repository win again.
        pref("org.a.notes") { it.copy(lockToRepo = false) }
        state = vm.awaitState("the unlocked repository") { it.updateCandidates["org.a.notes"]?.versionCode == 4L }
        assertEquals(repoUrl, state.updateCandidates["org.a.notes"]?.repositoryUrl)

        // Equal versions go to the preferred repository kind.
        runBlocking { dao.insertVariants(listOf(variant("org.a.notes", 4, repo = archiveUrl))) }
        pref("org.a.notes") { AppUpdatePreference() }
        // Both repositories now offer code 4; with preferredRepo set to 2 the tie resolves to
        // archiveUrl.
        settings { it.copy(preferredRepo = 2) }
        state = vm.awaitState("the archive") { it.updateCandidates["org.a.notes"]?.repositoryUrl == archiveUrl }
        assertEquals(4L, state.updateCandidates["org.a.notes"]?.versionCode)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UnmeteredConnectionTest {
    private val context: Application = ApplicationProvider.getApplicationContext()

    // The compose rule's host activity, which the app's manifest does not declare.
    init {
        shadowOf(context.packageManager).addOrUpdateActivity(
            ActivityInfo().apply { name = ComponentActivity::class.java.name; packageName = context.packageName },
        )
    }

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun unmeteredStateFollowsTheNetworkCapability() {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        lateinit var unmetered: State<Boolean>
        // Turning shown off removes the composable, letting the test check that it unregisters its
        // callback.
        var shown by mutableStateOf(true)
        compose.setContent { if (shown) unmetered = rememberUnmeteredConnection() }
        compose.waitForIdle()
        // Composing rememberUnmeteredConnection must register exactly one network callback.
        val callback = shadowOf(connectivity).networkCallbacks.single()

        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
        // A capability set with NOT_METERED must make the state true.
        callback.onCapabilitiesChanged(connectivity.activeNetwork!!, capabilities)
        compose.waitForIdle()
        assertTrue(unmetered.value)

        // An empty capability set lacks NOT_METERED and must make the state false.
        callback.onCapabilitiesChanged(connectivity.activeNetwork!!, ShadowNetworkCapabilities.newInstance())
        compose.waitForIdle()
        assertFalse(unmetered.value)

        shown = false
        compose.waitForIdle()
        // Leaving composition must unregister the callback.
        assertTrue(shadowOf(connectivity).networkCallbacks.isEmpty())
    }
}
