package app.alnerio.data.remote

import app.alnerio.data.local.RepoConfig
import app.alnerio.data.local.RepoConfigDao_Impl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads and seeds per-repository mirror policies from the stored repo configs.
 *
 * When a repository (keyed by its base URL) has no stored [RepoConfig], a default row is created.
 */
class DbMirrorPolicyProvider(val dao: RepoConfigDao_Impl) {

    /**
     * Ensure a default mirror policy exists for the repository at [baseUrl].
     * If no row exists yet, inserts a default one.
     */
    suspend fun ensureDefault(baseUrl: String) {
        // Runs the DAO calls on the IO dispatcher, off the caller's thread.
        withContext(Dispatchers.IO) {
            // An existing row is left as is, so a stored template is never replaced by the
            // default.
            if (dao.get(baseUrl) == null) {
                dao.upsert(RepoConfig(baseUrl = baseUrl))
            }
        }
    }

    /**
     * Returns null when the repository has no stored config; after ensureDefault a policy is returned.
     */
    suspend fun policyFor(baseUrl: String): MirrorPolicy? = withContext(Dispatchers.IO) {
        dao.get(baseUrl)?.let { cfg ->
            MirrorPolicy(
                cfg.enabled, cfg.rotateMirrors, cfg.includeOnion,
                MirrorRegistry.Strategy.entries.firstOrNull { it.name == cfg.strategy } ?: MirrorRegistry.Strategy.StickyLastGood,
            )
        }
    }
}
