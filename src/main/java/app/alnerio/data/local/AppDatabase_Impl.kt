package app.alnerio.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.work.impl.`WorkDatabase_Impl$createOpenDelegate$_openDelegate$1`
import kotlin.reflect.KClass

class AppDatabase_Impl() : AppDatabase() {
    /**
     * Each DAO is built on first access and then reused for this database.
     */
    val _appDao: Lazy<AppDao_Impl>
    val _repoConfigDao: Lazy<RepoConfigDao_Impl>
    val _repositoryDao: Lazy<RepositoryDao_Impl>

    init {
        // lazy defaults to synchronized, so concurrent first calls still create one instance.
        this._appDao = lazy { AppDao_Impl(this) }
        this._repoConfigDao = lazy { RepoConfigDao_Impl(this) }
        this._repositoryDao = lazy { RepositoryDao_Impl(this) }
    }

    override fun createOpenDelegate(): RoomOpenDelegate {
        return `WorkDatabase_Impl$createOpenDelegate$_openDelegate$1`(this)
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        // No shadow tables and no views, so only the four tables below are tracked.
        val shadowTablesMap = LinkedHashMap<String, String>()
        val viewTables = LinkedHashMap<String, Set<String>>()
        return InvalidationTracker(
            this,
            shadowTablesMap,
            viewTables,
            "apps", "app_variants", "repo_config", "repositories"
        )
    }

    /**
     * Every DAO maps to an empty list: none needs a type converter supplied at build time.
     */
    public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val map = LinkedHashMap<KClass<*>, List<KClass<*>>>()
        val emptyList = emptyList<KClass<*>>()
        map.put(AppDao_Impl::class, emptyList)
        map.put(RepoConfigDao_Impl::class, emptyList)
        map.put(RepositoryDao_Impl::class, emptyList)
        return map
    }

    /**
     * Empty: no auto-migrations, so a schema change needs a manual Migration.
     */
    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        return LinkedHashSet<KClass<out AutoMigrationSpec>>()
    }

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return ArrayList<Migration>()
    }

    override fun appDao(): AppDao_Impl {
        return this._appDao.value
    }

    override fun repoConfigDao(): RepoConfigDao_Impl {
        return this._repoConfigDao.value
    }

    override fun repositoryDao(): RepositoryDao_Impl {
        return this._repositoryDao.value
    }
}
