/*
 * Backs the settings screens: it mirrors the stored settings into a state flow, keeps the
 * repository list and a map of per-repository configs, and writes changes through the settings
 * repository, the database and the sync manager. Repositories added here are stored under their
 * base, the URL without query or trailing slashes, and configs, headers and mirror policies are
 * looked up by that same base. Each method that changes repositories calls refreshRepositories,
 * which rebuilds both the list and the config map from the database. Adding a repository also
 * launches a forced sync of it in the view-model scope.
 */
package app.alnerio.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alnerio.data.local.AppDatabase
import app.alnerio.data.local.RepoConfig
import app.alnerio.data.local.RepositoryEntity
import app.alnerio.data.model.RepositoryInfo
import app.alnerio.data.remote.DbMirrorPolicyProvider
import app.alnerio.data.repository.AppSettings
import app.alnerio.data.repository.ClearCacheAction
import app.alnerio.data.repository.RepoHeader
import app.alnerio.data.repository.RepoHeadersStore
import app.alnerio.data.repository.RepositorySyncManager
import app.alnerio.data.repository.SettingsRepository
import app.alnerio.data.repository.SupportDevelopmentAction
import app.alnerio.install.Installer
import io.github.talrenix.settings.core.SettingField
import io.github.talrenix.settings.core.actions.ActionRegistry
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * State and actions of the settings and repository settings screens.
 */
class SettingsViewModel(
    private val settingsRepository: SettingsRepository,
    private val db: AppDatabase,
    private val syncManager: RepositorySyncManager,
    private val installer: Installer,
    private val mirrorPolicies: DbMirrorPolicyProvider,
) : ViewModel() {

    /**
     * One-shot screen events: a toast by string resource id, or a URL to open that defaults to
     * SUPPORT_URL.
     */
    sealed class UiEvent {
        data class Toast(val resId: Int) : UiEvent()
        data class OpenUrl(val url: String = SUPPORT_URL) : UiEvent()
    }

    val _events = MutableSharedFlow<UiEvent>(extraBufferCapacity = 8)

    /**
     * Started eagerly so the value stays current before any screen collects; AppSettings() is
     * shown until the repository's first emission.
     */
    val settings: StateFlow<AppSettings> =
        settingsRepository.settingsFlow.stateIn(viewModelScope, SharingStarted.Eagerly, AppSettings())

    /**
     * Filled only by refreshRepositories, so it is empty until the load launched in init
     * completes.
     */
    private val _repositories = MutableStateFlow<List<RepositoryInfo>>(emptyList())
    val repositories: StateFlow<List<RepositoryInfo>> = _repositories.asStateFlow()

    /**
     * Keyed by base URL, the repository URL with trailing slashes trimmed.
     */
    private val _repoConfigs = MutableStateFlow<Map<String, RepoConfig>>(emptyMap())
    val repoConfigs: StateFlow<Map<String, RepoConfig>> = _repoConfigs.asStateFlow()

    /**
     * Header data per base kept in the settings repository; addRepository stores the pinned
     * fingerprint here.
     */
    private val headers = RepoHeadersStore(settingsRepository)

    /** The signer fingerprint stored for a repository, if any. */
    suspend fun fingerprintOf(base: String): String? = headers.get(base).fingerprint

    /**
     * Takes the stored config, or a default one for the base, and saves a copy with only enabled
     * changed; updateRepoConfig then refreshes both lists.
     */
    suspend fun setRepositoryEnabled(base: String, enabled: Boolean) {
        updateRepoConfig((db.repoConfigDao().get(base) ?: RepoConfig(base)).copy(enabled = enabled))
    }

    init {
        // The lists start empty, and this first load fills them asynchronously.
        viewModelScope.launch { refreshRepositories() }
    }

    /**
     * Looks up each row's config by its URL with trailing slashes removed and falls back to a
     * default RepoConfig. For example, rows "a/repo/" and "a/repo" both map to base "a/repo", so
     * associate keeps one entry and both rows show its enabled flag.
     */
    suspend fun refreshRepositories() {
        val repos = db.repositoryDao().getAll()
        val configs = repos.associate { repo ->
            val base = repo.url.trimEnd('/')
            base to (db.repoConfigDao().get(base) ?: RepoConfig(base))
        }
        _repoConfigs.value = configs
        // getValue cannot fail here because every row's trimmed URL was put into configs just
        // above.
        _repositories.value = repos.map { RepositoryInfo(it.name, it.url, configs.getValue(it.url.trimEnd('/')).enabled) }
    }

    @Suppress("UNCHECKED_CAST")
    fun updateSetting(field: SettingField<AppSettings, *>, value: Any?) {
        viewModelScope.launch {
            // The cast widens the field's value type so value can be passed to set; the transform
            // receives the current settings and returns the changed copy.
            settingsRepository.updateSettings { (field as SettingField<AppSettings, Any?>).set(it, value) }
        }
    }

    /** Runs the action registered for a button setting. */
    fun performAction(field: SettingField<AppSettings, *>) {
        // Maps button names to action classes; any other name returns without launching anything.
        val action = when (field.name) {
            "clearCache" -> ClearCacheAction::class
            "supportDevelopment" -> SupportDevelopmentAction::class
            else -> return
        }
        viewModelScope.launch { ActionRegistry.execute(action) }
    }

    /**
     * Adds a repository under its base URL with the given trust mode; a fingerprint, given or in
     * the URL's `fingerprint` parameter, pins its signer.
     */
    suspend fun addRepository(url: String, fingerprint: String, trustMode: String) {
        val address = url.trim()
        // Drops the query and trailing slashes, e.g. "host/repo/?fingerprint=ab" gives the base
        // "host/repo".
        val base = address.substringBefore('?').trimEnd('/')
        // An explicit fingerprint wins; only when it is blank is the query read, taking the text
        // after '=' in the first fingerprint= pair, or an empty string when there is none or the
        // URI does not parse.
        val pinned = fingerprint.trim().ifBlank {
            runCatching { URI(address).query }.getOrNull()?.split('&')
                ?.firstOrNull { it.startsWith("fingerprint=") }?.substringAfter('=').orEmpty()
        }
        // Names the repository by its host, or by the whole base when parsing throws or finds no
        // host.
        val name = runCatching { URI(base).host }.getOrNull() ?: base
        db.repositoryDao().upsert(RepositoryEntity(base, name))
        // Writes a new RepoConfig with only the base and trust mode set, leaving every other field
        // at its default.
        db.repoConfigDao().upsert(RepoConfig(baseUrl = base, trustMode = trustMode))
        mirrorPolicies.ensureDefault(base)
        // Upper-cased and merged into the headers already stored for the base, so their other
        // fields are kept.
        if (pinned.isNotEmpty()) headers.put(base, headers.get(base).copy(fingerprint = pinned.uppercase()))
        refreshRepositories()
        // The sync is launched in viewModelScope, so this method returns before the sync ends.
        forceSync(RepositoryInfo(name, base, true))
    }

    suspend fun updateRepoConfig(config: RepoConfig) {
        db.repoConfigDao().upsert(config)
        refreshRepositories()
    }

    /** Forgets a repository: its row, its config and its apps. */
    suspend fun deleteRepository(repo: RepositoryInfo) {
        // The repository row is matched by its URL as given; the config and the app rows are
        // matched by the trimmed base.
        val base = repo.url.trimEnd('/')
        // The raw deletes run on the IO dispatcher against the writable database.
        withContext(Dispatchers.IO) {
            val sql = db.openHelper.writableDatabase
            sql.execSQL("DELETE FROM repositories WHERE url = ?", arrayOf(repo.url))
            sql.execSQL("DELETE FROM repo_config WHERE baseUrl = ?", arrayOf(base))
        }
        db.appDao().deleteByRepositoryUrl(base)
        db.appDao().deleteVariantsByRepositoryUrl(base)
        refreshRepositories()
    }

    /**
     * Unlike the per-repository overload, this suspends until the sync ends and lets its
     * exceptions reach the caller.
     */
    suspend fun forceSync() {
        syncManager.syncAll(true)
    }

    fun forceSync(repo: RepositoryInfo) {
        viewModelScope.launch {
            // A failed sync is swallowed, so the lists are refreshed either way.
            runCatching { syncManager.syncOne(repo.url, true) }
            refreshRepositories()
        }
    }

    /** Deletes the downloaded APKs and empties the catalogue. */
    suspend fun clearAllCaches() {
        // Deletes only the direct entries of the cache directory; listFiles returns null when the
        // directory is missing or unreadable, and then nothing is deleted.
        withContext(Dispatchers.IO) { installer.baseCacheDir.listFiles()?.forEach { it.delete() } }
        syncManager.clearCatalogue()
    }

    companion object {
        const val SUPPORT_URL = "https://alnerio.app/support"
    }
}
