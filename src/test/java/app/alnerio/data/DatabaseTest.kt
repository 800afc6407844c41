/*
 * Checks the Room database through the app's Koin module, with no UI. Each test deletes alnerio.db
 * and starts Koin on an empty store. It writes apps, variants and repo configs through the DAOs
 * and reads them back through the search, paging and lookup queries. Other tests check the sort
 * orders and the compatibility filter of AppRepository.appsFlow. The migration test builds a
 * version-12 file by hand and expects Room to open it at version 13 with its data kept.
 */
package app.alnerio.data

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.paging.PagingSource
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.alnerio.data.local.AppDao
import app.alnerio.data.local.AppDatabase
import app.alnerio.data.local.AppVariant
import app.alnerio.data.local.RepoConfig
import app.alnerio.data.local.RepoConfigDao
import app.alnerio.data.model.FDroidApp
import app.alnerio.data.model.SortOption
import app.alnerio.data.repository.AppRepository
import app.alnerio.di.appModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The plain Application means this class starts Koin itself in setUp.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseTest {
    private val context: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // Deleting the file before Koin opens the database gives each test empty tables.
        context.deleteDatabase("alnerio.db")
        startKoin { androidContext(context); modules(appModule) }
    }

    @After
    fun tearDown() {
        // The database is closed while Koin can still supply it; the migration test does the same
        // before rewriting the file.
        getKoin().get<AppDatabase>().close()
        stopKoin()
    }

    /**
     * The defaults make every app compatible, free of anti-features, and part of REPO. Tests
     * override only the fields they sort or filter on.
     */
    private fun app(pkg: String, name: String, author: String = "Ann", summary: String = "", size: Long = 1,
                    added: Long = 1, updated: Long = 1, anti: List<String> = emptyList(), compatible: Boolean = true) =
        FDroidApp(pkg, name, summary, "", "", "1.0", 1, size, "", "GPL", "Other", author, "", "", added, updated,
            antiFeatures = anti, repository = "Local", repositoryUrl = REPO, isCompatible = compatible)

    /**
     * Each variant's APK URL is REPO plus the package name, and every variant carries the Beta
     * release channel.
     */
    private fun variant(pkg: String, code: Long, sha: String) =
        AppVariant(pkg, REPO, "Local", "v$code", code, "$REPO/$pkg.apk", sha, 10L, releaseChannels = listOf("Beta"))

    /**
     * Loads one refresh page of up to 30 items from the first key. The cast to Page throws if the
     * source returns an error result.
     */
    private fun names(source: PagingSource<Int, FDroidApp>): List<String> = runBlocking {
        val page = source.load(PagingSource.LoadParams.Refresh(null, 30, false)) as PagingSource.LoadResult.Page
        page.data.map { it.name }
    }

    @Test
    fun appsAndVariantsWrittenThroughTheDaoComeBackThroughTheScreenQueries() = runBlocking {
        val dao = getKoin().get<AppDao>()
        dao.insertAll(listOf(
            app("org.b.maps", "Maps", author = "Bob", summary = "Offline maps"),
            app("org.a.notes", "notes", summary = "Write things"),
            app("org.a.clock", "Clock", summary = "Alarms"),
        ))
        // Two variants of notes are stored, with version codes 1 and 2 and checksums aa and bb.
        dao.insertVariants(listOf(variant("org.a.notes", 1, "aa"), variant("org.a.notes", 2, "bb")))
        // Same package, repository and checksum as version 2. The upsert replaces that row, so the
        // later read still sees two variants, v1 and 2.0.
        dao.upsertVariant(variant("org.a.notes", 2, "bb").copy(versionName = "2.0"))
        dao.updateApp(app("org.a.clock", "Clock", summary = "Alarms and timers"))

        // These searches match a name, then summary text, then part of a package name.
        assertEquals(listOf("Maps"), dao.searchApps("Maps").map { it.name })
        assertEquals(listOf("notes"), dao.searchApps("things").map { it.name })
        assertEquals(listOf("Clock"), dao.searchApps("a.clock").map { it.name })
        assertEquals("Alarms and timers", dao.getAppByPackage("org.a.clock")?.summary)

        // The second argument hides apps with anti-features; the third, when true, includes
        // incompatible apps. Both are shown case by case in pagingFiltersAndDirections.
        assertEquals(listOf("Clock", "Maps", "notes"), names(dao.pagingByNameAsc("", false, true)))
        // offline matches the summary Offline maps, so the paging query matches regardless of
        // case.
        assertEquals(listOf("Maps"), names(dao.pagingByNameAsc("offline", false, true)))
        assertEquals(listOf("Clock", "notes"), names(dao.getAppsByAuthorPaged("Ann")))

        // Sorted here so the assertions do not depend on the query's row order.
        val variants = dao.variantsFor("org.a.notes").sortedBy { it.versionCode }
        assertEquals(listOf("v1", "2.0"), variants.map { it.versionName })
        assertEquals(listOf("Beta"), variants[1].releaseChannels)
        // Both rows belong to notes; Maps has no variants.
        assertEquals(2, dao.getVariantsForPackagesOnce(listOf("org.a.notes", "org.b.maps")).size)

        val configs = getKoin().get<RepoConfigDao>()
        configs.upsert(RepoConfig(REPO, basicAuthUser = "u", customMirrors = listOf("https://m1")))
        assertEquals(listOf("https://m1"), configs.get(REPO)?.customMirrors)
        assertEquals("u", configs.get(REPO)?.basicAuthUser)
        // The lookup matches the base URL exactly; a longer URL under REPO finds nothing.
        assertNull(configs.get("$REPO/other"))
    }

    @Test
    fun pagingFiltersAndDirections() = runBlocking {
        val dao = getKoin().get<AppDao>()
        dao.insertAll(listOf(
            app("a", "Alpha", size = 3, added = 1, updated = 3),
            app("b", "Beta", size = 1, added = 3, updated = 2, anti = listOf("Ads")),
            app("c", "Gamma", size = 2, added = 2, updated = 1, compatible = false),
        ))
        // Gamma is left out because it is incompatible and the third argument is false.
        assertEquals(listOf("Alpha", "Beta"), names(dao.pagingByNameAsc("", false, false)))
        // The anti-features filter drops Beta (Ads); the rest sort by name, descending.
        assertEquals(listOf("Gamma", "Alpha"), names(dao.pagingByNameDesc("", true, true)))
        assertEquals(listOf("Beta", "Gamma", "Alpha"), names(dao.pagingBySizeAsc("", false, true)))
        assertEquals(listOf("Alpha", "Gamma", "Beta"), names(dao.pagingBySizeDesc("", false, true)))
        // Newest update first: Alpha 3, Beta 2, Gamma 1.
        assertEquals(listOf("Alpha", "Beta", "Gamma"), names(dao.pagingByLastUpdatedDesc("", false, true)))
        assertEquals(listOf("Gamma", "Beta", "Alpha"), names(dao.pagingByLastUpdatedAsc("", false, true)))
        // Newest addition first: Beta 3, Gamma 2, Alpha 1.
        assertEquals(listOf("Beta", "Gamma", "Alpha"), names(dao.pagingByAddedDesc("", false, true)))
        assertEquals(listOf("Alpha", "Gamma", "Beta"), names(dao.pagingByAddedAsc("", false, true)))
    }

    @Test
    fun appsFlowSortsAndHidesIncompatibleApps() = runBlocking {
        getKoin().get<AppDao>().insertAll(listOf(
            app("a", "banana", size = 3, added = 1, updated = 3),
            app("b", "Apple", size = 1, added = 3, updated = 2),
            app("c", "Cherry", size = 2, added = 2, updated = 1, compatible = false),
        ))
        val repo = getKoin().get<AppRepository>()
        // Takes only the flow's first emission, after the rows above are written.
        suspend fun order(sort: SortOption, reverse: Boolean, all: Boolean = true) =
            repo.appsFlow(sort, reverse, all).first().map { it.name }

        // Apple comes before banana and Cherry, so name order ignores case.
        assertEquals(listOf("Apple", "banana", "Cherry"), order(SortOption.NAME, false))
        assertEquals(listOf("Cherry", "banana", "Apple"), order(SortOption.NAME, true))
        // Without reverse, LAST_UPDATED puts the newest first: banana 3, Apple 2, Cherry 1.
        assertEquals(listOf("banana", "Apple", "Cherry"), order(SortOption.LAST_UPDATED, false))
        assertEquals(listOf("Cherry", "Apple", "banana"), order(SortOption.LAST_UPDATED, true))
        // SIZE without reverse is ascending: Apple 1, Cherry 2, banana 3.
        assertEquals(listOf("Apple", "Cherry", "banana"), order(SortOption.SIZE, false))
        assertEquals(listOf("banana", "Cherry", "Apple"), order(SortOption.SIZE, true))
        // ADDED without reverse puts the newest first: Apple 3, Cherry 2, banana 1.
        assertEquals(listOf("Apple", "Cherry", "banana"), order(SortOption.ADDED, false))
        assertEquals(listOf("banana", "Cherry", "Apple"), order(SortOption.ADDED, true))
        // With all false, Cherry is hidden because it is incompatible.
        assertEquals(listOf("Apple", "banana"), order(SortOption.NAME, false, all = false))
    }

    @Test
    fun version12DatabaseOpensThroughMigration() = runBlocking {
        // Closes the database and stops Koin so the file can be replaced before Room opens it
        // again.
        getKoin().get<AppDatabase>().close()
        stopKoin()
        context.deleteDatabase("alnerio.db")
        // parentFile may not exist yet after the delete; openOrCreateDatabase needs the directory.
        val file = context.getDatabasePath("alnerio.db").apply { parentFile?.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            V12_SCHEMA.forEach(db::execSQL)
            // The nine values fill the nine repo_config columns of the version-12 schema; the
            // flags are stored as 1, 0 and 0.
            db.execSQL("INSERT INTO repo_config VALUES ('$REPO', 1, 0, 0, 'RoundRobin', 'Pinned', 'AB:CD', '', '')")
            // Setting the user version to 12 makes Room take the migration path when Koin reopens
            // the database.
            db.version = 12
        }
        // Room reopens the file here; the assertions below run on the migrated database.
        startKoin { androidContext(context); modules(appModule) }

        val config = getKoin().get<RepoConfigDao>().get(REPO)!!
        // The row's values come back with the integer flags read as true, false and false. The
        // three fields the old table lacked read as two empty strings and an empty list.
        assertEquals(RepoConfig(REPO, true, false, false, "RoundRobin", "Pinned", "AB:CD", "", "", "", "", emptyList()), config)
        val dao = getKoin().get<RepoConfigDao>()
        // Writing the added columns shows they exist in the migrated table.
        dao.upsert(config.copy(basicAuthPassword = "p", customMirrors = listOf("https://m")))
        assertEquals("p", dao.get(REPO)?.basicAuthPassword)
        // The file's user version after opening must be 13.
        assertEquals(13, getKoin().get<AppDatabase>().openHelper.readableDatabase.version)
    }

    companion object {
        /**
         * Only stored and compared as a key; nothing in these tests sends a request to it.
         */
        const val REPO = "http://127.0.0.1:8080/repo"

        /**
         * The tables as version 12 had them. repo_config has no basic-auth or mirror columns, and
         * the migration test expects version 13 to add them.
         */
        val V12_SCHEMA = listOf(
            "CREATE TABLE IF NOT EXISTS `apps` (`packageName` TEXT NOT NULL, `name` TEXT NOT NULL, `summary` TEXT NOT NULL, `description` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `version` TEXT NOT NULL, `versionCode` INTEGER NOT NULL, `size` INTEGER NOT NULL, `apkUrl` TEXT NOT NULL, `license` TEXT NOT NULL, `category` TEXT NOT NULL, `author` TEXT NOT NULL, `website` TEXT NOT NULL, `sourceCode` TEXT NOT NULL, `added` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL, `screenshots` TEXT NOT NULL, `antiFeatures` TEXT NOT NULL, `downloads` INTEGER NOT NULL, `isInstalled` INTEGER NOT NULL, `repository` TEXT NOT NULL, `repositoryUrl` TEXT NOT NULL, `sha256` TEXT NOT NULL, `whatsNew` TEXT NOT NULL, `isCompatible` INTEGER NOT NULL, PRIMARY KEY(`packageName`))",
            "CREATE TABLE IF NOT EXISTS `app_variants` (`packageName` TEXT NOT NULL, `repositoryUrl` TEXT NOT NULL, `repositoryName` TEXT NOT NULL, `versionName` TEXT NOT NULL, `versionCode` INTEGER NOT NULL, `apkUrl` TEXT NOT NULL, `sha256` TEXT NOT NULL, `size` INTEGER NOT NULL, `isCompatible` INTEGER NOT NULL, `reproducible` INTEGER NOT NULL, `releaseChannels` TEXT NOT NULL, PRIMARY KEY(`packageName`, `repositoryUrl`, `sha256`))",
            "CREATE TABLE IF NOT EXISTS `repo_config` (`baseUrl` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `rotateMirrors` INTEGER NOT NULL, `includeOnion` INTEGER NOT NULL, `strategy` TEXT NOT NULL, `trustMode` TEXT NOT NULL, `pins` TEXT NOT NULL, `caPem` TEXT NOT NULL, `downloadBase` TEXT NOT NULL, PRIMARY KEY(`baseUrl`))",
            "CREATE TABLE IF NOT EXISTS `repositories` (`url` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `webBaseUrl` TEXT, `lastWipedAt` INTEGER NOT NULL, PRIMARY KEY(`url`))",
            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'v12')",
        )
    }
}
