/*
 * Drives Installer end to end under Robolectric. Tests seed the Koin-provided database, queue APK
 * bodies on a MockWebServer, start installs on an IO scope and record each package's stages from
 * installer.tasks. The session path is advanced by hand: helpers idle the main looper until a
 * PackageInstaller session or status broadcast appears, then sendStatus delivers the result to
 * InstallSession.StatusReceiver. Other tests switch installerMode and fallbackInstallerMode to
 * cover the root, Shizuku and Dhizuku paths, uninstall and UnarchiveWorker. setUp deletes the
 * database before Koin starts, and tearDown cancels the scope before closing the server and
 * database.
 */
package app.alnerio.install

import android.app.Application
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import app.alnerio.data.local.AppDao
import app.alnerio.data.local.AppDatabase
import app.alnerio.data.local.AppVariant
import app.alnerio.data.model.FDroidApp
import app.alnerio.data.repository.SettingsRepository
import app.alnerio.di.appModule
import com.quararex.dhizuku.api.Dhizuku
import java.io.File
import java.security.MessageDigest
import java.util.Collections
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rikka.shizuku.Shizuku
import stubs.dhizuku.DhizukuStandIn
import stubs.shizuku.ShizukuStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InstallerTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val server = MockWebServer()
    /**
     * SupervisorJob keeps one failing install from cancelling the other coroutines; tearDown
     * cancels the whole scope, stage collectors included.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Four fixed leading bytes followed by 200,000 bytes counting 0 to 250 and wrapping, 200,004
     * bytes in all; its size and SHA-256 feed the variants below.
     */
    private val apk = byteArrayOf(0x50, 0x4b, 3, 4) + ByteArray(200_000) { (it % 251).toByte() }
    private lateinit var installer: Installer
    private lateinit var dao: AppDao

    @Before
    fun setUp() {
        // Deleting the database file means no variants or apps carry over from an earlier test.
        context.deleteDatabase("alnerio.db")
        // Koin must be running before the get calls below resolve the Installer and the DAO.
        startKoin { androidContext(context); modules(appModule) }
        installer = getKoin().get()
        dao = getKoin().get()
        server.start()
    }

    @After
    fun tearDown() {
        // The scope is cancelled first so that no install or collector is still using the server
        // or the database when they close.
        scope.cancel()
        server.close()
        getKoin().get<AppDatabase>().close()
        stopKoin()
        // Shizuku and Dhizuku keep process-wide state; clearing both keeps a host set in one test
        // out of the next.
        Shizuku.onBinderReceived(null, context.packageName)
        Dhizuku.remote = null
    }

    /**
     * Lowercase hex SHA-256, the form the variants store as the expected checksum.
     */
    private fun sha(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

    /**
     * A variant of pkg served at /repo/<pkg>.apk with the APK's size. sha256 defaults to the real
     * hash, so verification passes unless a different value is given.
     */
    private fun variant(pkg: String = "app.a", sha256: String = sha(apk)) = AppVariant(
        pkg, server.url("/repo").toString(), "Local", "1.0", 1, server.url("/repo/$pkg.apk").toString(), sha256, apk.size.toLong(),
    )

    /**
     * An app entry on the same repo URL. The first test expects install(app) to download the
     * variant stored for that package.
     */
    private fun app(pkg: String = "app.a") = FDroidApp(
        pkg, pkg, "", "", "", "1.0", 1, apk.size.toLong(), "", "GPL", "Other", "Ann", "", "", 1, 1,
        repository = "Local", repositoryUrl = server.url("/repo").toString(),
    )

    /**
     * Each call queues exactly one response, so every install that downloads needs its own
     * serveApk. Throttling sends 4096 bytes every 50 ms, which for 200,004 bytes is about 49
     * chunks, roughly 2.5 s.
     */
    private fun serveApk(throttled: Boolean = false) {
        val response = MockResponse.Builder().body(Buffer().write(apk))
        if (throttled) response.throttleBody(4096, 50, java.util.concurrent.TimeUnit.MILLISECONDS)
        server.enqueue(response.build())
    }

    /**
     * Settings are written before the install starts, so the next install reads the new modes.
     */
    private fun settings(block: (app.alnerio.data.repository.AppSettings) -> app.alnerio.data.repository.AppSettings) =
        runBlocking { getKoin().get<SettingsRepository>().updateSettings(block) }

    /** Every stage [pkg] passes through, in order. */
    private fun stagesOf(pkg: String): List<TaskStage> {
        // The list is synchronized because the collector appends on another thread while the test
        // thread reads it.
        val seen = Collections.synchronizedList(mutableListOf<TaskStage>())
        // Unconfined starts collecting at once in the caller, so stages emitted right after
        // stagesOf returns are caught. Consecutive repeats of the same stage are skipped.
        scope.launch(Dispatchers.Unconfined) {
            installer.tasks.collect { tasks -> tasks[pkg]?.let { if (seen.lastOrNull() != it) seen += it } }
        }
        return seen
    }

    /**
     * Polls every 10 ms for up to 15 s and idles the Robolectric main looper each round, so
     * broadcasts and main-thread posts are delivered. On timeout, check throws a message naming
     * what was awaited.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun <T> awaitResult(deferred: Deferred<T>): T {
        waitUntil("the install to end") { deferred.isCompleted }
        // The deferred has already completed here, so runBlocking returns at once or rethrows the
        // install's exception.
        return runBlocking { deferred.await() }
    }

    /**
     * The open PackageInstaller sessions; their count shows whether the session path was taken.
     */
    private fun sessionIds() = context.packageManager.packageInstaller.allSessions.map { it.sessionId }

    /**
     * Plays the system's report for a session: an explicit broadcast to StatusReceiver with the
     * session id, the status and a confirmation intent. The main looper is then idled so the
     * receiver has run before this returns.
     */
    private fun sendStatus(sessionId: Int, status: Int) {
        context.sendBroadcast(
            Intent(context, InstallSession.StatusReceiver::class.java)
                .setAction(InstallSession.ACTION_STATUS)
                .putExtra(PackageInstaller.EXTRA_SESSION_ID, sessionId)
                .putExtra(PackageInstaller.EXTRA_STATUS, status)
                .putExtra(Intent.EXTRA_INTENT, Intent("android.content.pm.action.CONFIRM_INSTALL")),
        )
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * listFiles gives null when the directory is absent, and orEmpty turns that into an empty
     * list.
     */
    private fun cachedFiles() = installer.baseCacheDir.listFiles().orEmpty().map(File::getName)

    /**
     * Walks up from the working directory to the first folder holding stubs/root/su, so the tests
     * run from either the module or the project root.
     */
    private fun repoRoot(): File {
        var dir: File? = File(System.getProperty("user.dir")!!).absoluteFile
        while (dir != null && !File(dir, "stubs/root/su").exists()) dir = dir.parentFile
        return checkNotNull(dir) { "stubs/root/su not found" }
    }

    @Test
    fun installGoesThroughTheSessionAndFollowsTheSystemStatus() {
        runBlocking { dao.insertVariants(listOf(variant())) }
        serveApk()
        val stages = stagesOf("app.a")
        val result = scope.async { installer.install(app()) }

        waitUntil("the session") { sessionIds().isNotEmpty() && stages.lastOrNull() is TaskStage.Installing }
        // single() also asserts that exactly one session was opened.
        val id = sessionIds().single()
        // The commit reaches PackageInstaller, whose report (without a status here) comes back to the receiver.
        waitUntil("the commit") {
            shadowOf(context).broadcastIntents.any {
                it.action == InstallSession.ACTION_STATUS && it.getIntExtra(PackageInstaller.EXTRA_SESSION_ID, -1) == id
            }
        }
        // PENDING_USER_ACTION moves the task to NeedsConfirmation, and SUCCESS then finishes it.
        sendStatus(id, PackageInstaller.STATUS_PENDING_USER_ACTION)
        waitUntil("the confirmation") { stages.last() is TaskStage.NeedsConfirmation }
        sendStatus(id, PackageInstaller.STATUS_SUCCESS)

        assertTrue(awaitResult(result))
        // takeRequest returns the first request received, which must be the variant's APK path.
        assertEquals("/repo/app.a.apk", server.takeRequest().target)
        // distinct on class names drops repeats, such as many Downloading progress updates, and
        // keeps the order of first appearance.
        val kinds = stages.map { it::class.simpleName }.distinct()
        assertEquals(
            listOf("Queued", "Downloading", "Verifying", "Installing", "NeedsConfirmation", "Finished"),
            kinds,
        )
        assertEquals(TaskStage.Finished(true), stages.last())
        // keepCache is off, so the downloaded file goes.
        waitUntil("the cache to be cleared") { cachedFiles().isEmpty() }
    }

    @Test
    fun wrongChecksumEndsFailedWithAnError() {
        // The stored checksum is the hash of a one-byte array, so the download cannot match it.
        runBlocking { dao.insertVariants(listOf(variant(sha256 = sha(byteArrayOf(1))))) }
        serveApk()
        val stages = stagesOf("app.a")
        assertFalse(awaitResult(scope.async { installer.install(app()) }))
        assertEquals(TaskStage.Finished(false), stages.last())
        assertTrue(installer.errors.value.getValue("app.a").contains("Checksum"))
        // A failed verification opens no session and removes the downloaded file.
        assertTrue(sessionIds().isEmpty())
        assertTrue(cachedFiles().isEmpty())
    }

    @Test
    fun cancelDuringDownloadEndsCancelledWithoutPartialFile() {
        serveApk(throttled = true)
        val stages = stagesOf("app.a")
        // This overload takes the variant directly, so nothing needs to be inserted in the
        // database.
        val result = scope.async { installer.install(variant()) }
        // Progress above zero shows that the throttled download has started and will still be
        // running when cancel arrives.
        waitUntil("the download") { (stages.lastOrNull() as? TaskStage.Downloading)?.progress?.let { it > 0f } == true }
        installer.cancel("app.a")
        assertFalse(awaitResult(result))
        assertEquals(TaskStage.Cancelled, stages.last())
        assertTrue(cachedFiles().isEmpty())
        // Once the install ends, the cancel flag for the package is cleared, so a later install of
        // it is not cancelled.
        assertFalse(installer.isCancelled("app.a"))
    }

    @Test
    fun cancelAsInstallingStartsIsHonoured() {
        serveApk()
        val stages = stagesOf("app.a")
        // Cancels on the first Installing stage, before the session is committed and waited on.
        scope.launch(Dispatchers.Unconfined) {
            // first suspends until the map shows Installing for app.a; with Unconfined, the cancel
            // runs as soon as that emission is collected.
            installer.tasks.first { it["app.a"] is TaskStage.Installing }
            installer.cancel("app.a")
        }
        assertFalse(awaitResult(scope.async { installer.install(variant()) }))
        assertEquals(TaskStage.Cancelled, stages.last())
    }

    @Test
    fun failingModeFallsBackToTheNext() {
        // Root first, with no su on the path; the fallback is the session installer (stored 1-based).
        settings { it.copy(installerMode = 1, fallbackInstallerMode = 1) }
        // The su path does not exist, so root mode fails and the fallback opens a session.
        installer.suCommand = File(repoRoot(), "stubs/root/missing-su").path
        serveApk()
        val result = scope.async { installer.install(variant()) }
        waitUntil("the session") { sessionIds().isNotEmpty() }
        sendStatus(sessionIds().single(), PackageInstaller.STATUS_SUCCESS)
        assertTrue(awaitResult(result))
    }

    @Test
    fun modesRunInOrderAndOnlyTheConfiguredOnes() {
        // Root through the su stand-in succeeds, so no session is opened.
        settings { it.copy(installerMode = 1, fallbackInstallerMode = 1) }
        installer.suCommand = File(repoRoot(), "stubs/root/su").path
        serveApk()
        assertTrue(awaitResult(scope.async { installer.install(variant()) }))
        assertTrue(sessionIds().isEmpty())

        // Shizuku has no host here and no fallback is set: the install fails without trying another mode.
        settings { it.copy(installerMode = 2, fallbackInstallerMode = 0) }
        serveApk()
        val stages = stagesOf("app.b")
        // The stages recorded for app.b must end in a failed Finished.
        assertFalse(awaitResult(scope.async { installer.install(variant("app.b")) }))
        assertTrue(sessionIds().isEmpty())
        assertEquals(TaskStage.Finished(false), stages.last())

        // Dhizuku without a host falls back to Shizuku (3 + 1), which fails too; a fallback equal
        // to the primary mode is not tried twice.
        settings { it.copy(installerMode = 3, fallbackInstallerMode = 4) }
        serveApk()
        assertFalse(awaitResult(scope.async { installer.install(variant("app.c")) }))
        assertTrue(sessionIds().isEmpty())
    }

    @Test
    fun shizukuModeInstallsThroughTheShizukuService() {
        settings { it.copy(installerMode = 2, fallbackInstallerMode = 0) }
        // Gives Shizuku a ShizukuStandIn binder rooted at stubs/root, so Shizuku mode has a host
        // and no session is needed.
        Shizuku.onBinderReceived(ShizukuStandIn(File(repoRoot(), "stubs/root")), context.packageName)
        serveApk()
        val stages = stagesOf("app.a")
        assertTrue(awaitResult(scope.async { installer.install(variant()) }))
        assertEquals(TaskStage.Finished(true), stages.last())
        assertTrue(sessionIds().isEmpty())
    }

    @Test
    fun dhizukuModeInstallsThroughTheSessionOnceGranted() {
        settings { it.copy(installerMode = 3, fallbackInstallerMode = 0) }
        // With DhizukuStandIn registered, the install gains the permission and then goes through a
        // PackageInstaller session, which is why a status must be sent.
        Robolectric.setupContentProvider(DhizukuStandIn::class.java, Dhizuku.AUTHORITY)
        serveApk()
        val stages = stagesOf("app.a")
        val result = scope.async { installer.install(variant()) }
        waitUntil("the session") { sessionIds().isNotEmpty() }
        sendStatus(sessionIds().single(), PackageInstaller.STATUS_SUCCESS)
        assertTrue(awaitResult(result))
        assertEquals(TaskStage.Finished(true), stages.last())
        assertTrue(Dhizuku.isPermissionGranted())
    }

    @Test
    fun secondCommitWaitsQueuedForTheFirst() {
        serveApk()
        serveApk()
        // Two responses are queued, one for each install.
        val stagesB = stagesOf("app.b")
        val a = scope.async { installer.install(variant("app.a")) }
        // app.b starts only after app.a's session exists, which fixes the order of the two.
        waitUntil("the first session") { sessionIds().size == 1 }
        val b = scope.async { installer.install(variant("app.b")) }
        // app.b has verified its download and returned to Queued, waiting for app.a's commit;
        // there is still only one session.
        waitUntil("the second to queue") { stagesB.lastOrNull() == TaskStage.Queued && stagesB.contains(TaskStage.Verifying) }
        assertEquals(1, sessionIds().size)

        // A failure status ends app.a with false, which lets app.b open its own session.
        sendStatus(sessionIds().single(), PackageInstaller.STATUS_FAILURE)
        assertFalse(awaitResult(a))
        waitUntil("the second session") { sessionIds().size == 2 }
        sendStatus(sessionIds().last(), PackageInstaller.STATUS_SUCCESS)
        assertTrue(awaitResult(b))
    }

    @Test
    fun uninstallAsksTheSystem() {
        // uninstall starts the system ACTION_DELETE activity with a package: URI rather than
        // removing anything itself.
        installer.uninstall("app.a")
        val intent = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_DELETE, intent.action)
        assertEquals("package:app.a", intent.dataString)
    }

    @Test
    fun unarchiveBroadcastEnqueuesTheWorker() {
        // A test WorkManager gives the receiver somewhere to enqueue its work.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().build())
        // The broadcast is limited to this app's package and names the package to restore.
        // app.none has no variant, but only the enqueued job tagged with UnarchiveWorker's class
        // name is checked.
        context.sendBroadcast(
            Intent("android.intent.action.UNARCHIVE_PACKAGE")
                .setPackage(context.packageName)
                .putExtra("android.content.pm.extra.UNARCHIVE_PACKAGE_NAME", "app.none"),
        )
        shadowOf(Looper.getMainLooper()).idle()
        val infos = WorkManager.getInstance(context).getWorkInfosByTag(UnarchiveWorker::class.java.name).get()
        assertEquals(1, infos.size)
    }

    /**
     * Builds WorkerParameters by hand so that UnarchiveWorker runs outside WorkManager. The
     * package name goes in the input data under the unarchive extra key, and any progress or
     * foreground call fails the test.
     */
    private fun unarchive(pkg: String?): Deferred<ListenableWorker.Result> {
        val executor = Executors.newSingleThreadExecutor()
        val params = WorkerParameters(
            UUID.randomUUID(), workDataOf("android.content.pm.extra.UNARCHIVE_PACKAGE_NAME" to pkg), emptyList(),
            WorkerParameters.RuntimeExtras(), 0, 0, executor, Dispatchers.Default, WorkManagerTaskExecutor(executor),
            object : WorkerFactory() { override fun createWorker(c: android.content.Context, n: String, p: WorkerParameters) = null },
            ProgressUpdater { _, _, _ -> error("no progress") }, ForegroundUpdater { _, _, _ -> error("no foreground") },
        )
        val worker = UnarchiveWorker(context, params)
        return scope.async { worker.doWork() }
    }

    @Test
    fun unarchiveWorkerInstallsThePickedVariantOrFails() {
        // A blank name fails before any lookup.
        assertEquals(ListenableWorker.Result.failure(), awaitResult(unarchive(" ")))
        // Only an incompatible variant: nothing to install.
        runBlocking { dao.insertVariants(listOf(variant("app.x").copy(isCompatible = false))) }
        assertEquals(ListenableWorker.Result.failure(), awaitResult(unarchive("app.x")))
        // No download was attempted for the incompatible-only package.
        assertTrue(server.requestCount == 0)

        // Of app.a's two variants, version 2 is incompatible and has a bad hash. Success, together
        // with the request path, shows that compatible version 1 was picked.
        runBlocking { dao.insertVariants(listOf(variant(), variant().copy(versionCode = 2, sha256 = "bad", isCompatible = false))) }
        serveApk()
        val result = unarchive("app.a")
        waitUntil("the session") { sessionIds().isNotEmpty() }
        sendStatus(sessionIds().single(), PackageInstaller.STATUS_SUCCESS)
        assertEquals(ListenableWorker.Result.success(), awaitResult(result))
        assertEquals("/repo/app.a.apk", server.takeRequest().target)
    }
}
