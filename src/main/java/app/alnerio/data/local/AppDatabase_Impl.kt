/*
 * Implements the Room database for four tables: apps, app_variants, repo_config and repositories.
 * The open delegate declares schema version 13 with an identity hash and handles the opening
 * steps. It creates and drops the tables, starts invalidation tracking when a connection opens and
 * drops FTS sync triggers before a migration. It also checks each table's columns against the
 * schema on disk. Each DAO implementation is built on its first request and reused afterwards. No
 * type converters, auto-migration specs or auto-migrations are declared.
 */
package app.alnerio.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

class AppDatabase_Impl() : AppDatabase() {
    /**
     * Holds one lazily built DAO per accessor, each bound to this database instance.
     */
    val _appDao: Lazy<AppDao_Impl>
    val _repoConfigDao: Lazy<RepoConfigDao_Impl>
    val _repositoryDao: Lazy<RepositoryDao_Impl>

    /**
     * Kotlin's lazy uses synchronized initialization by default, so concurrent first calls to an
     * accessor still build a single DAO.
     */
    init {
        this._appDao = lazy { AppDao_Impl(this) }
        this._repoConfigDao = lazy { RepoConfigDao_Impl(this) }
        this._repositoryDao = lazy { RepositoryDao_Impl(this) }
    }

    override fun createOpenDelegate(): RoomOpenDelegate {
      // Room compares version 13 and this identity hash with what is stored on disk to decide
      // whether to migrate or reject the database; the hash must match the one inserted into
      // room_master_table below.
      val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(13, "abd0939e11c041a9861e461c088a870c", "abd0939e11c041a9861e461c088a870c") {
        public override fun createAllTables(connection: SQLiteConnection) {
          // Keys apps on packageName alone, so each package has one row; all 25 columns are NOT
          // NULL.
          connection.execSQL("CREATE TABLE IF NOT EXISTS `apps` (`packageName` TEXT NOT NULL, `name` TEXT NOT NULL, `summary` TEXT NOT NULL, `description` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `version` TEXT NOT NULL, `versionCode` INTEGER NOT NULL, `size` INTEGER NOT NULL, `apkUrl` TEXT NOT NULL, `license` TEXT NOT NULL, `category` TEXT NOT NULL, `author` TEXT NOT NULL, `website` TEXT NOT NULL, `sourceCode` TEXT NOT NULL, `added` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL, `screenshots` TEXT NOT NULL, `antiFeatures` TEXT NOT NULL, `downloads` INTEGER NOT NULL, `isInstalled` INTEGER NOT NULL, `repository` TEXT NOT NULL, `repositoryUrl` TEXT NOT NULL, `sha256` TEXT NOT NULL, `whatsNew` TEXT NOT NULL, `isCompatible` INTEGER NOT NULL, PRIMARY KEY(`packageName`))")
          // The composite key (packageName, repositoryUrl, sha256) lets one package have several
          // variants, one for each repository and hash; inserting the same triple again is a key
          // conflict.
          connection.execSQL("CREATE TABLE IF NOT EXISTS `app_variants` (`packageName` TEXT NOT NULL, `repositoryUrl` TEXT NOT NULL, `repositoryName` TEXT NOT NULL, `versionName` TEXT NOT NULL, `versionCode` INTEGER NOT NULL, `apkUrl` TEXT NOT NULL, `sha256` TEXT NOT NULL, `size` INTEGER NOT NULL, `isCompatible` INTEGER NOT NULL, `reproducible` INTEGER NOT NULL, `releaseChannels` TEXT NOT NULL, PRIMARY KEY(`packageName`, `repositoryUrl`, `sha256`))")
          // Keys repo_config on baseUrl, giving one row per base URL; all twelve columns are NOT
          // NULL.
          connection.execSQL("CREATE TABLE IF NOT EXISTS `repo_config` (`baseUrl` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `rotateMirrors` INTEGER NOT NULL, `includeOnion` INTEGER NOT NULL, `strategy` TEXT NOT NULL, `trustMode` TEXT NOT NULL, `pins` TEXT NOT NULL, `caPem` TEXT NOT NULL, `downloadBase` TEXT NOT NULL, `basicAuthUser` TEXT NOT NULL, `basicAuthPassword` TEXT NOT NULL, `customMirrors` TEXT NOT NULL, PRIMARY KEY(`baseUrl`))")
          // webBaseUrl is the only column in the schema without NOT NULL, and the validation below
          // expects it to be nullable.
          connection.execSQL("CREATE TABLE IF NOT EXISTS `repositories` (`url` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `webBaseUrl` TEXT, `lastWipedAt` INTEGER NOT NULL, PRIMARY KEY(`url`))")
          // Room's own bookkeeping table stores the schema identity hash that is checked on later
          // opens.
          connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
          // INSERT OR REPLACE with the fixed id 42 keeps exactly one hash row, even if this
          // statement runs again.
          connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'abd0939e11c041a9861e461c088a870c')")
        }

        // Drops only the four entity tables and leaves room_master_table in place.
        public override fun dropAllTables(connection: SQLiteConnection) {
          connection.execSQL("DROP TABLE IF EXISTS `apps`")
          connection.execSQL("DROP TABLE IF EXISTS `app_variants`")
          connection.execSQL("DROP TABLE IF EXISTS `repo_config`")
          connection.execSQL("DROP TABLE IF EXISTS `repositories`")
        }

        public override fun onCreate(connection: SQLiteConnection) {
        }

        public override fun onOpen(connection: SQLiteConnection) {
          // Registers the invalidation tracker on each connection that opens, so that observers of
          // the four tables are told about writes.
          internalInitInvalidationTracker(connection)
        }

        public override fun onPreMigrate(connection: SQLiteConnection) {
          // Clears FTS sync triggers before any migration step runs.
          dropFtsSyncTriggers(connection)
        }

        public override fun onPostMigrate(connection: SQLiteConnection) {
        }

        // Builds the expected TableInfo for each table in turn and compares it with the TableInfo
        // read from the connection. The first mismatch returns false with both descriptions, and
        // true is returned only when all four tables match.
        public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
          val _columnsApps: MutableMap<String, TableInfo.Column> = mutableMapOf()
          // The Column arguments are the name, the type, the NOT NULL flag, the position in the
          // primary key (0 means not part of the key), the default value, and the origin of the
          // column.
          _columnsApps.put("packageName", TableInfo.Column("packageName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsApps.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsApps.put("summary", TableInfo.Column("summary", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsApps.put("description", TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsApps.put("iconUrl", TableInfo.Column("iconUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsApps.put("version", TableInfo.Column("version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsApps.put("versionCode", TableInfo.Column("versionCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsApps.put("size", TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsApps.put("apkUrl", TableInfo.Column("apkUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsApps.put("license", TableInfo.Column("license", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsApps.put("category", TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsApps.put("author", TableInfo.Column("author", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsApps.put("website", TableInfo.Column("website", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsApps.put("sourceCode", TableInfo.Column("sourceCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsApps.put("added", TableInfo.Column("added", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsApps.put("lastUpdated", TableInfo.Column("lastUpdated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsApps.put("screenshots", TableInfo.Column("screenshots", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsApps.put("antiFeatures", TableInfo.Column("antiFeatures", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsApps.put("downloads", TableInfo.Column("downloads", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsApps.put("isInstalled", TableInfo.Column("isInstalled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsApps.put("repository", TableInfo.Column("repository", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsApps.put("repositoryUrl", TableInfo.Column("repositoryUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsApps.put("sha256", TableInfo.Column("sha256", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsApps.put("whatsNew", TableInfo.Column("whatsNew", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsApps.put("isCompatible", TableInfo.Column("isCompatible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          // Expects apps to have no foreign keys and no indices.
          val _infoApps: TableInfo = TableInfo("apps", _columnsApps, mutableSetOf(), mutableSetOf())
          val _existingApps: TableInfo = read(connection, "apps")
          // The failure message names the table and its entity class, then prints the expected
          // schema and the schema found on disk.
          if (!_infoApps.equals(_existingApps)) {
            return RoomOpenDelegate.ValidationResult(false, "apps(app.alnerio.data.model.FDroidApp).\n Expected:\n" + _infoApps + "\n Found:\n" + _existingApps)
          }
          val _columnsAppVariants: MutableMap<String, TableInfo.Column> = mutableMapOf()
          // The key positions 1, 2 and 3 on packageName, repositoryUrl and sha256 follow the order
          // in the PRIMARY KEY clause of createAllTables.
          _columnsAppVariants.put("packageName", TableInfo.Column("packageName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsAppVariants.put("repositoryUrl", TableInfo.Column("repositoryUrl", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsAppVariants.put("repositoryName", TableInfo.Column("repositoryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsAppVariants.put("versionName", TableInfo.Column("versionName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsAppVariants.put("versionCode", TableInfo.Column("versionCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsAppVariants.put("apkUrl", TableInfo.Column("apkUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsAppVariants.put("sha256", TableInfo.Column("sha256", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsAppVariants.put("size", TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsAppVariants.put("isCompatible", TableInfo.Column("isCompatible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsAppVariants.put("reproducible", TableInfo.Column("reproducible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsAppVariants.put("releaseChannels", TableInfo.Column("releaseChannels", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          val _infoAppVariants: TableInfo = TableInfo("app_variants", _columnsAppVariants, mutableSetOf(), mutableSetOf())
          val _existingAppVariants: TableInfo = read(connection, "app_variants")
          if (!_infoAppVariants.equals(_existingAppVariants)) {
            return RoomOpenDelegate.ValidationResult(false, "app_variants(app.alnerio.data.local.AppVariant).\n Expected:\n" + _infoAppVariants + "\n Found:\n" + _existingAppVariants)
          }
          val _columnsRepoConfig: MutableMap<String, TableInfo.Column> = mutableMapOf()
          _columnsRepoConfig.put("baseUrl", TableInfo.Column("baseUrl", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsRepoConfig.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsRepoConfig.put("rotateMirrors", TableInfo.Column("rotateMirrors", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsRepoConfig.put("includeOnion", TableInfo.Column("includeOnion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsRepoConfig.put("strategy", TableInfo.Column("strategy", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsRepoConfig.put("trustMode", TableInfo.Column("trustMode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsRepoConfig.put("pins", TableInfo.Column("pins", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsRepoConfig.put("caPem", TableInfo.Column("caPem", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsRepoConfig.put("downloadBase", TableInfo.Column("downloadBase", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsRepoConfig.put("basicAuthUser", TableInfo.Column("basicAuthUser", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsRepoConfig.put("basicAuthPassword", TableInfo.Column("basicAuthPassword", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsRepoConfig.put("customMirrors", TableInfo.Column("customMirrors", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          val _infoRepoConfig: TableInfo = TableInfo("repo_config", _columnsRepoConfig, mutableSetOf(), mutableSetOf())
          val _existingRepoConfig: TableInfo = read(connection, "repo_config")
          if (!_infoRepoConfig.equals(_existingRepoConfig)) {
            return RoomOpenDelegate.ValidationResult(false, "repo_config(app.alnerio.data.local.RepoConfig).\n Expected:\n" + _infoRepoConfig + "\n Found:\n" + _existingRepoConfig)
          }
          val _columnsRepositories: MutableMap<String, TableInfo.Column> = mutableMapOf()
          _columnsRepositories.put("url", TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsRepositories.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsRepositories.put("description", TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          // A notNull value of false matches the nullable webBaseUrl column created above.
          _columnsRepositories.put("webBaseUrl", TableInfo.Column("webBaseUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsRepositories.put("lastWipedAt", TableInfo.Column("lastWipedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          val _infoRepositories: TableInfo = TableInfo("repositories", _columnsRepositories, mutableSetOf(), mutableSetOf())
          val _existingRepositories: TableInfo = read(connection, "repositories")
          if (!_infoRepositories.equals(_existingRepositories)) {
            return RoomOpenDelegate.ValidationResult(false, "repositories(app.alnerio.data.local.RepositoryEntity).\n Expected:\n" + _infoRepositories + "\n Found:\n" + _existingRepositories)
          }
          // This point is reached only when all four tables match.
          return RoomOpenDelegate.ValidationResult(true, null)
        }
      }
      return _openDelegate
    }

    override fun clearAllTables() {
        // Deletes the rows of the four listed tables; false tells Room there are no foreign keys
        // to account for while clearing.
        super.performClear(false, "apps", "app_variants", "repo_config", "repositories")
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        // The schema has no shadow tables or views, so both maps stay empty and the tracker
        // watches only the four named tables.
        val shadowTablesMap = LinkedHashMap<String, String>()
        val viewTables = LinkedHashMap<String, Set<String>>()
        return InvalidationTracker(
            this,
            shadowTablesMap,
            viewTables,
            "apps", "app_variants", "repo_config", "repositories"
        )
    }

    public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        // Maps each DAO to an empty list, meaning none of them needs a type converter; all three
        // share one list instance.
        val map = LinkedHashMap<KClass<*>, List<KClass<*>>>()
        val emptyList = emptyList<KClass<*>>()
        map.put(AppDao_Impl::class, emptyList)
        map.put(RepoConfigDao_Impl::class, emptyList)
        map.put(RepositoryDao_Impl::class, emptyList)
        return map
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        // An empty set, because no auto-migration specs are used.
        return LinkedHashSet<KClass<out AutoMigrationSpec>>()
    }

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        // Returns no auto-migrations, so any move between versions has to come from migrations
        // supplied elsewhere or from Room's fallback.
        return ArrayList<Migration>()
    }

    override fun appDao(): AppDao_Impl {
        // The first call constructs the DAO, and later calls return that same instance.
        return this._appDao.value
    }

    override fun repoConfigDao(): RepoConfigDao_Impl {
        return this._repoConfigDao.value
    }

    override fun repositoryDao(): RepositoryDao_Impl {
        return this._repositoryDao.value
    }
}
