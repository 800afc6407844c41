/*
 * Syncs repository indexes into the Room database one repository at a time, under a mutex shared
 * by syncing and clearing. For each repository, syncRepo tries mirror addresses until one delivers
 * the signed entry jar. applyEntry then verifies it, compares its timestamp with the stored
 * header, and either applies a diff or replaces that repository's apps from the full index.
 * Headers are saved only after the entry is accepted, and progress is published through a
 * StateFlow that returns to idle when a sync ends.
 */
package app.alnerio.data.repository

import android.util.Log
import androidx.room.withTransaction
import app.alnerio.data.local.AppDatabase
import app.alnerio.data.local.RepoConfig
import app.alnerio.data.local.RepositoryEntity
import app.alnerio.data.remote.DbHttpClientProvider
import app.alnerio.data.remote.FDroidApi
import app.alnerio.data.remote.IndexEntry
import app.alnerio.data.remote.IndexJarVerifier
import app.alnerio.data.remote.IndexVerification
import app.alnerio.data.remote.IndexVerificationException
import app.alnerio.data.remote.MirrorPolicy
import app.alnerio.data.remote.MirrorRegistry
import app.alnerio.data.remote.parseIndexV2
import com.google.gson.JsonParser
import com.google.gson.stream.JsonReader
import java.io.File
import java.net.URI
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Syncs every enabled repository: conditional download of its signed entry, signature check
 * (pinned fingerprint, else stored key, else trust on first use), then the index diff from the
 * stored index (or the whole index) applied to the database.
 */
class RepositorySyncManager(
    private val db: AppDatabase,
    private val settings: SettingsRepository,
    private val clients: DbHttpClientProvider,
    private val cacheDir: File,
) {
    /**
     * current is the 1-based position of the repository and progress is the fraction of the run
     * done. The default instance means no sync is running.
     */
    data class SyncState(
        val active: Boolean = false,
        val repoName: String = "",
        val current: Int = 0,
        val total: Int = 0,
        val progress: Float = 0f,
    )

    private val _state = MutableStateFlow(SyncState())
    val state: StateFlow<SyncState> = _state.asStateFlow()

    private val headers = RepoHeadersStore(settings)
    private val applier = IndexDiffApplier(db)
    private val mutex = Mutex()

    /**
     * Syncs all enabled repositories; [force] skips the conditional request and the unchanged-index
     * check. Returns the number of repositories whose catalogue changed and one "name: error" line
     * per repository that failed. Throws when no repository is enabled.
     */
    suspend fun syncAll(force: Boolean): Pair<Int, List<String>> = mutex.withLock {
        /**
         * Config is looked up by base URL, with the query and trailing slash removed. A repository
         * with no stored config gets a default RepoConfig, and its enabled flag decides inclusion.
         */
        val repos = db.repositoryDao().getAll().mapNotNull { repo ->
            val base = baseOf(repo.url)
            val config = db.repoConfigDao().get(base) ?: RepoConfig(base)
            if (config.enabled) Triple(repo, base, config) else null
        }
        if (repos.isEmpty()) throw IllegalStateException("No enabled repositories")
        val current = settings.settingsFlow.first()
        var changed = 0
        val errors = ArrayList<String>()
        try {
            repos.forEachIndexed { i, (repo, base, config) ->
                _state.value = SyncState(true, repo.name, i + 1, repos.size, i.toFloat() / repos.size)
                try {
                    if (syncRepo(repo, base, config, current, force)) changed++
                } catch (e: IndexVerificationException) {
                    Log.w(TAG, "Refused index of ${repo.name}", e)
                    errors += "${repo.name}: ${e.reason}: ${e.message}"
                } catch (e: Exception) {
                    Log.w(TAG, "Sync of ${repo.name} failed", e)
                    errors += "${repo.name}: ${e.message ?: e.javaClass.simpleName}"
                }
            }
            // lastSyncAt is stamped even when every repository failed, so
            // ensureCatalogAndSnapshotIfNeeded will not run another first sync.
            settings.updateSettings { it.copy(lastSyncAt = System.currentTimeMillis()) }
        } finally {
            _state.value = SyncState()
        }
        changed to errors
    }

    /** Syncs the one repository stored under [url], whether or not it is enabled. */
    suspend fun syncOne(url: String, force: Boolean): Boolean = mutex.withLock {
        val repo = db.repositoryDao().get(url) ?: throw IllegalStateException("Unknown repository $url")
        val base = baseOf(repo.url)
        _state.value = SyncState(true, repo.name, 1, 1, 0f)
        try {
            syncRepo(repo, base, db.repoConfigDao().get(base) ?: RepoConfig(base), settings.settingsFlow.first(), force)
        } finally {
            _state.value = SyncState()
        }
    }

    /** Runs a first sync when the catalogue has never been synced and a repository is enabled. */
    suspend fun ensureCatalogAndSnapshotIfNeeded() {
        // lastSyncAt 0 means the catalogue was never synced. syncAll sets it at the end of each
        // completed run.
        if (settings.settingsFlow.first().lastSyncAt != 0L) return
        runCatching { syncAll(false) }.onFailure { Log.i(TAG, "No first sync: ${it.message}") }
    }

    /**
     * Empties the catalogue and forgets the stored index state (validators, timestamps) so the next
     * sync downloads every index whole; each repository's signer key is kept.
     */
    suspend fun clearCatalogue() = mutex.withLock {
        db.appDao().clear()
        db.appDao().clearVariants()
        // Rebuilding each header with only its fingerprint drops the stored validators and
        // timestamp while keeping the signer fingerprint.
        val stored = headers.load().map
        headers.save(RepoHeadersMap(stored.mapValues { RepoHeader(fingerprint = it.value.fingerprint) }))
    }

    private suspend fun syncRepo(repo: RepositoryEntity, base: String, config: RepoConfig, s: AppSettings, force: Boolean): Boolean {
        val stored = headers.get(base)
        val policy = MirrorPolicy(config.enabled, config.rotateMirrors, config.includeOnion,
            MirrorRegistry.Strategy.entries.firstOrNull { it.name == config.strategy } ?: MirrorRegistry.Strategy.StickyLastGood)
        val dir = File(cacheDir, "index").apply { mkdirs() }
        // The jar name comes from base.hashCode(), so each repository gets its own file.
        val jar = File(dir, "entry-${base.hashCode()}.jar")
        var lastError: Exception? = null
        // Candidates are tried in order. Only an IOException moves on to the next address; any
        // other error ends this repository's sync.
        for (address in MirrorRegistry.candidates(base, policy, config.customMirrors)) {
            val api = FDroidApi(clients.getClient(DbHttpClientProvider.originOf(address), s.failOnTrustErrors))
            val download = try {
                api.downloadEntry(address, if (force) RepoHeader() else stored, jar)
            } catch (e: java.io.IOException) {
                lastError = e
                continue
            } ?: return false
            MirrorRegistry.markGood(base, address)
            // The entry is in: the bar moves half of this repository's share.
            _state.value = _state.value.let { it.copy(progress = (it.current - 0.5f) / it.total) }
            try {
                return applyEntry(api, repo, base, address, download, stored, s, force)
            } finally {
                jar.delete()
            }
        }
        throw lastError ?: IllegalStateException("No address for $base")
    }

    private suspend fun applyEntry(
        api: FDroidApi,
        repo: RepositoryEntity,
        base: String,
        address: String,
        download: FDroidApi.EntryJar,
        stored: RepoHeader,
        s: AppSettings,
        force: Boolean,
    ): Boolean {
        // Uses the fingerprint stored from an earlier sync, else the fingerprint query parameter
        // of the repository URL. expectedSigningKey also receives the base.
        val expected = IndexVerification.expectedSigningKey(base, stored.fingerprint ?: fingerprintParam(repo.url))
        // verify checks the jar and hands the entry.json stream to the lambda. A decode failure
        // becomes a MALFORMED IndexVerificationException, which syncAll reports as a refused
        // index.
        val (entry, fingerprint) = IndexJarVerifier.verify(download.file, "entry.json", expected) {
            try {
                api.json.decodeFromString(IndexEntry.serializer(), it.readBytes().decodeToString())
            } catch (e: IllegalArgumentException) {
                throw IndexVerificationException(IndexVerificationException.Reason.MALFORMED, "entry.json is malformed", e)
            }
        }
        val updated = RepoHeader(download.etag, download.lastModified, entry.timestamp, fingerprint)
        // When the timestamp matches the stored one, the index is unchanged. Only the refreshed
        // header is saved and false is returned.
        if (!force && stored.timestamp == entry.timestamp) {
            headers.put(base, updated)
            return false
        }
        // Diffs are keyed by the old timestamp as a string. With a stored timestamp of 1000, the
        // lookup key is "1000".
        val diffFile = entry.diffs[stored.timestamp.toString()]
        val payload = File(download.file.parentFile, "index-${base.hashCode()}.json")
        // The diff path needs differential sync on, no force, a stored timestamp above 0 and a
        // diff from exactly that timestamp. Otherwise the full index is downloaded.
        if (s.differentialSync && !force && stored.timestamp > 0 && diffFile != null) {
            api.downloadVerified(address, diffFile, payload).close()
            applier.apply(RepoIndexDiff(base, repo.name, entry.timestamp, fingerprint, payload))
        } else {
            try {
                val resp = api.downloadVerified(address, entry.index, payload)
                // The repository's own part (name, description, mirrors) goes through the diff applier
                // first, so the apps below carry the name the index gives.
                repoPartOf(payload)?.let { part ->
                    val file = File(payload.parentFile, "repo-${base.hashCode()}.json").apply { writeText("{\"repo\":$part}") }
                    applier.apply(RepoIndexDiff(base, repo.name, entry.timestamp, fingerprint, file))
                }
                val name = db.repositoryDao().get(repo.url)?.name ?: repo.name
                // The delete and reinsert share one transaction, so a parse failure rolls back and
                // keeps this repository's old apps.
                db.withTransaction {
                    val dao = db.appDao()
                    dao.deleteByRepositoryUrl(base)
                    dao.deleteVariantsByRepositoryUrl(base)
                    api.parseIndexV2(resp, name, base) { app ->
                        // A package another repository already holds keeps that repository's row.
                        val owner = dao.getAppByPackage(app.packageName)
                        if (owner == null || owner.repositoryUrl == base) dao.updateApp(app)
                        // Variants are flushed and cleared after each app so api.variants does not
                        // grow over the whole index. The calls after parsing flush whatever
                        // remains.
                        dao.insertVariants(api.variants)
                        api.variants.clear()
                    }
                    dao.insertVariants(api.variants)
                    api.variants.clear()
                }
            } finally {
                payload.delete()
            }
        }
        // The header is written only after the catalogue change is applied. A failed apply keeps
        // the old timestamp, so the next run retries.
        headers.put(base, updated)
        return true
    }

    /**
     * Streams the top-level object, skipping values until the "repo" key, and returns that value
     * re-serialised. Returns null when the key is absent.
     */
    private fun repoPartOf(index: File): String? = JsonReader(index.reader()).use { reader ->
        reader.beginObject()
        while (reader.hasNext()) {
            if (reader.nextName() == "repo") return JsonParser.parseReader(reader).toString() else reader.skipValue()
        }
        null
    }

    /**
     * Trims spaces, then drops the query and trailing slashes, so " x/repo/?a=1" becomes "x/repo".
     */
    private fun baseOf(url: String): String = url.trim().substringBefore('?').trimEnd('/')

    /**
     * Returns the value of the first fingerprint= parameter. Returns null when the URL does not
     * parse or has no query.
     */
    private fun fingerprintParam(url: String): String? =
        runCatching { URI(url.trim()).query }.getOrNull()
            ?.split('&')?.firstOrNull { it.startsWith("fingerprint=") }?.substringAfter('=')

    private companion object {
        const val TAG = "RepositorySyncManager"
    }
}
