package app.alnerio.sync

import app.alnerio.TestKoin
import android.app.Application
import android.graphics.BitmapFactory
import android.os.LocaleList
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.alnerio.R
import app.alnerio.data.local.AppDao
import app.alnerio.data.local.AppDatabase
import app.alnerio.data.local.RepoConfigDao
import app.alnerio.data.local.RepositoryDao
import app.alnerio.data.local.RepositoryEntity
import app.alnerio.data.remote.DbHttpClientProvider
import app.alnerio.data.remote.DbMirrorPolicyProvider
import app.alnerio.data.remote.IndexJarVerifier
import app.alnerio.data.remote.IndexVerification
import app.alnerio.data.remote.IndexVerificationException
import app.alnerio.data.repository.IndexDiffApplier
import app.alnerio.data.repository.RepoHeadersStore
import app.alnerio.data.repository.RepoIndexDiff
import app.alnerio.data.repository.RepositorySyncManager
import app.alnerio.data.repository.SettingsRepository
import app.alnerio.sync.LocalRepo.Companion.app
import app.alnerio.sync.LocalRepo.Companion.description
import app.alnerio.sync.LocalRepo.Companion.version
import app.alnerio.viewmodel.BrowseViewModel
import java.io.File
import java.net.Proxy
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SyncTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val testKoin = TestKoin(context)
    private lateinit var repo: LocalRepo

    private val db get() = getKoin().get<AppDatabase>()
    private val dao get() = getKoin().get<AppDao>()
    private val settings get() = getKoin().get<SettingsRepository>()

    @Before
    fun setUp() {
        testKoin.start()
        repo = LocalRepo(tmp.newFolder())
    }

    @After
    fun tearDown() {
        testKoin.stop()
        repo.close()
    }

    // The add-repository path: the repository row, then its default config, set to allow plain http.
    private fun addRepository(url: String, trustMode: String = "InsecureHttp", name: String = "Local") = runBlocking {
        val base = url.substringBefore('?')
        getKoin().get<RepositoryDao>().upsert(RepositoryEntity(url, name))
        getKoin().get<DbMirrorPolicyProvider>().ensureDefault(base)
        val configs = getKoin().get<RepoConfigDao>()
        configs.upsert(configs.get(base)!!.copy(trustMode = trustMode))
    }

    private fun apps() = runBlocking { dao.observeAllApps().first() }.associateBy { it.packageName }

    private fun lastSyncAt() = runBlocking { settings.settingsFlow.first().lastSyncAt }

    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    private fun syncFromBrowse(vm: BrowseViewModel) {
        val before = lastSyncAt()
        vm.syncRepos()
        await("sync") { lastSyncAt() != before && !vm.uiState.value.isSyncing }
    }

    private val notesV1 = app("org.example.notes", """{"en-US": "Notes", "fr": "Carnet"}""", version(1), version(2, ""","size": 300"""))
    private val clock = app("org.example.clock", "\"Clock\"", version(10, ""","antiFeatures": ["Ads"]"""))
    private val game = app("org.example.game", "\"Game\"", version(3, ""","nativecode": ["mips"]"""))

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun browseSyncFillsCatalogueSendsStoredEtagAppliesDiffAndClearEmptiesIt() {
        repo.publish(description(1_000, notesV1, clock, game))
        // A repository with no host, listed first, fails alone.
        addRepository("https:", trustMode = "HttpsOnly")
        // Named by its host, as the add-repository path does, until the index names it.
        addRepository(repo.url, name = "127.0.0.1")
        // Starting Browse runs the first sync.
        val vm = getKoin().get<BrowseViewModel>()
        await("first sync") { lastSyncAt() != 0L && !vm.uiState.value.isSyncing }

        val apps = apps()
        assertEquals(setOf("org.example.notes", "org.example.clock", "org.example.game"), apps.keys)
        val notes = apps.getValue("org.example.notes")
        assertEquals(listOf("Notes", "2.0", "${repo.url}/org.example.notes_2.apk"), listOf(notes.name, notes.version, notes.apkUrl))
        assertEquals("${repo.url}/org.example.notes/en-US/icon.png", notes.iconUrl)
        assertNotNull(BitmapFactory.decodeFile(File(repo.out, "org.example.notes/en-US/icon.png").path))
        assertEquals("Local", notes.repository)
        assertEquals(listOf("Local"), runBlocking { dao.variantsFor("org.example.notes") }.map { it.repositoryName }.distinct())
        assertEquals((1..2).map { "${repo.url}/org.example.notes/en-US/phoneScreenshots/$it.png" }, notes.screenshots)
        assertEquals(listOf("Ads"), apps.getValue("org.example.clock").antiFeatures)
        assertFalse(apps.getValue("org.example.game").isCompatible)
        assertEquals(listOf(1L, 2L), runBlocking { dao.variantsFor("org.example.notes") }.map { it.versionCode }.sorted())
        assertEquals("Local test repository", runBlocking { getKoin().get<RepositoryDao>().get(repo.url) }!!.description)

        // Nothing changed: only entry.jar is asked for, with the stored ETag, and answered 304.
        var seen = repo.requests.size
        syncFromBrowse(vm)
        val second = repo.requests.drop(seen)
        assertTrue(vm.uiState.value.errorMessage!!.args.single().toString().lines().single().endsWith("https:"))
        assertEquals(listOf("/repo/entry.jar"), second.map { it.url.encodedPath })
        assertTrue(second[0].headers["If-None-Match"]!!.isNotEmpty())
        assertEquals(apps, apps())

        // A new index: the diff from the stored one updates, adds and removes apps.
        val notesV2 = app("org.example.notes", "\"Notes\"", version(1), version(2, ""","size": 300"""), version(3))
        repo.publish(description(2_000, notesV2, game, app("org.example.radio", "\"Radio\"", version(7))))
        seen = repo.requests.size
        syncFromBrowse(vm)
        val paths = repo.requests.drop(seen).map { it.url.encodedPath }
        assertTrue(paths.toString(), "/repo/diff/1000.json" in paths && "/repo/index-v2.json" !in paths)
        val changed = apps()
        assertEquals(setOf("org.example.notes", "org.example.game", "org.example.radio"), changed.keys)
        assertEquals("3.0", changed.getValue("org.example.notes").version)
        assertEquals("Radio", changed.getValue("org.example.radio").name)
        assertTrue(runBlocking { dao.variantsFor("org.example.clock") }.isEmpty())

        vm.clearAllApps()
        await("clear") { apps().isEmpty() && runBlocking { dao.variantsFor("org.example.notes") }.isEmpty() }
        // The next sync downloads the whole index again.
        syncFromBrowse(vm)
        assertEquals(changed.keys, apps().keys)
    }

    @Test
    fun refusedIndexesKeepTheCatalogueAndTheirReasonReachesBrowse() {
        repo.publish(description(1_000, notesV1, clock))
        addRepository(repo.url)
        val sync = getKoin().get<RepositorySyncManager>()
        runBlocking { sync.syncAll(false) }
        // Trust on first use stored the signer.
        assertEquals(repo.fingerprint, runBlocking { RepoHeadersStore(settings).get(repo.url) }.fingerprint)
        val before = apps()

        val cases = listOf(
            arrayOf("--keystore", File(tmp.root, "other.p12").path) to IndexVerificationException.Reason.FINGERPRINT_MISMATCH,
            arrayOf("--unsigned") to IndexVerificationException.Reason.NOT_SIGNED,
            arrayOf("--digestalg", "SHA-1") to IndexVerificationException.Reason.SIGNATURE_INVALID,
            arrayOf("--digestalg", "MD5") to IndexVerificationException.Reason.SIGNATURE_INVALID,
        )
        for ((args, reason) in cases) {
            repo.publish(description(2_000, notesV1, game), *args)
            val (changed, errors) = runBlocking { sync.syncAll(true) }
            assertEquals(args.toList().toString(), 0, changed)
            assertTrue(errors.toString(), errors.single().startsWith("Local: $reason"))
            assertEquals(before, apps())
        }

        repo.publish(description(2_000, notesV1, game), "--unsigned")
        val vm = getKoin().get<BrowseViewModel>()
        vm.forceSyncRepos()
        await("error") { vm.uiState.value.errorMessage != null }
        val error = vm.uiState.value.errorMessage!!
        assertEquals(R.string.sync_completed_with_errors, error.resId)
        assertTrue(error.args.toString(), error.args.single().toString().contains("NOT_SIGNED"))
        vm.clearError()
        assertNull(vm.uiState.value.errorMessage)
    }

    @Test
    fun signerIsCheckedAgainstPinnedKeyElseStoredKeyElseTrustedOnFirstUse() {
        val fdroid = IndexVerification.knownRepoFingerprints["https://f-droid.org/repo"] as String
        assertEquals(fdroid, IndexVerification.expectedSigningKey(" https://F-Droid.org/repo/ ", "ab12"))
        assertEquals("ab12", IndexVerification.expectedSigningKey(repo.url, " ab12 "))
        assertNull(IndexVerification.expectedSigningKey(repo.url, "  "))

        repo.publish(description(1_000, clock))
        val jar = File(repo.out, "entry.jar")
        val refused = runCatching { runBlocking { IndexJarVerifier.verify(jar, "entry.json", fdroid) { it.readBytes() } } }
        assertEquals(IndexVerificationException.Reason.FINGERPRINT_MISMATCH, (refused.exceptionOrNull() as IndexVerificationException).reason)
        val (_, fingerprint) = runBlocking { IndexJarVerifier.verify(jar, "entry.json", repo.fingerprint.uppercase()) { it.readBytes() } }
        assertEquals(repo.fingerprint, fingerprint)

        // A key given with the repository address is the stored key: another signer is refused
        // and nothing is trusted or stored.
        addRepository("${repo.url}?fingerprint=${"0".repeat(64)}")
        val (_, errors) = runBlocking { getKoin().get<RepositorySyncManager>().syncAll(false) }
        assertTrue(errors.toString(), errors.single().startsWith("Local: FINGERPRINT_MISMATCH"))
        assertNull(runBlocking { RepoHeadersStore(settings).get(repo.url) }.fingerprint)
        assertTrue(apps().isEmpty())
    }

    @Test
    fun diffPicksLocaleMergesAntiFeaturesAndBreaksVersionTiesBySmallerKnownSize() {
        val saved = LocaleList.getDefault()
        LocaleList.setDefault(LocaleList(Locale("de", "AT")))
        try {
            val applier = IndexDiffApplier(db)
            val base = "http://127.0.0.1:1/repo"
            fun apply(json: String) = runBlocking {
                applier.apply(RepoIndexDiff(base, "Local", 1L, "fp", tmp.newFile().apply { writeText(json) }))
            }
            fun v(code: Int, size: Int) = """{"file": {"name": "/p_$code.apk", "size": $size}, "manifest": {"versionCode": $code, "versionName": "$code"}}"""

            apply("""{"packages": {"p": {"metadata": {"name": {"en-US": "Clock", "de": "Uhr", "fr": "Horloge"},
                "summary": {"fr": "Une horloge"}, "antiFeatures": ["Tracking", "Ads"]},
                "versions": {"a": ${v(5, 900)}, "b": ${v(5, 700)}, "c": ${v(4, 100)}}}}}""")
            var app = runBlocking { dao.getAppByPackage("p") }!!
            assertEquals(listOf("Uhr", "", "b", "5"), listOf(app.name, app.summary, app.sha256, app.version))
            assertEquals(listOf("Ads", "Tracking"), app.antiFeatures)

            apply("""{"packages": {"p": {"metadata": {"name": {"de": "Uhr", "de-AT": "Uhr (AT)"},
                "antiFeatures": {"Tracking": null, "NonFreeNet": {}}}}}}""")
            app = runBlocking { dao.getAppByPackage("p") }!!
            assertEquals("Uhr (AT)", app.name)
            assertEquals(listOf("Ads", "NonFreeNet"), app.antiFeatures)

            // An unknown size never wins a tie.
            apply("""{"packages": {"p": {"versions": {"d": ${v(6, 0)}, "e": ${v(6, 700)}}}}}""")
            assertEquals("d", runBlocking { dao.getAppByPackage("p") }!!.sha256)
        } finally {
            LocaleList.setDefault(saved)
        }
    }

    @Test
    fun aDiffRenamesItsOwnRepositoryEvenWhenItAnnouncesAnotherStoredAddress() {
        val repos = getKoin().get<RepositoryDao>()
        val base = "http://127.0.0.1:1/repo"
        val other = "http://127.0.0.1:2/repo"
        runBlocking {
            repos.upsert(RepositoryEntity(base, "Old"))
            repos.upsert(RepositoryEntity(other, "Other"))
            val payload = tmp.newFile().apply { writeText("""{"repo": {"address": "$other/", "name": {"en-US": "New"}}}""") }
            IndexDiffApplier(db).apply(RepoIndexDiff(base, "Old", 1L, "fp", payload))
        }
        assertEquals(listOf("New", "Other"), runBlocking { listOf(repos.get(base)!!.name, repos.get(other)!!.name) })
    }

    @Test
    fun clientFollowsProxySettingAndRepositoryTrustMode() {
        val clients = getKoin().get<DbHttpClientProvider>()
        fun proxyFor(url: String?) = runBlocking {
            settings.updateSettings { it.copy(useProxy = url != null, proxyUrl = url ?: "") }
            clients.getClient("http://127.0.0.1:1", true).proxy
        }
        assertEquals(Proxy.Type.SOCKS, proxyFor("socks5://127.0.0.1:9050")!!.type())
        val http = proxyFor("http://user:secret@127.0.0.1:3128")!!
        assertEquals(Proxy.Type.HTTP, http.type())
        assertEquals(3128, (http.address() as java.net.InetSocketAddress).port)
        assertNull(proxyFor(null))

        // A repository left at HttpsOnly refuses its plain-http address.
        repo.publish(description(1_000, clock))
        addRepository(repo.url, trustMode = "HttpsOnly")
        val (_, errors) = runBlocking { getKoin().get<RepositorySyncManager>().syncAll(false) }
        assertTrue(errors.toString(), errors.single().contains("CLEARTEXT"))
        assertTrue(repo.requests.isEmpty())
    }
}
