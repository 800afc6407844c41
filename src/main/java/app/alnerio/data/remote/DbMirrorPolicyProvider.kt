package app.alnerio.data.remote

import app.alnerio.data.local.RepoConfigDao_Impl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads and seeds per-user mirror policies from the stored repo configs.
 *
 * When a user has no stored [RepoConfig], a default row is created with
 * [DEFAULT_MIRROR_TEMPLATE].
 */
class DbMirrorPolicyProvider(val dao: RepoConfigDao_Impl) {

    /**
     * Ensure a default mirror policy exists for [username].
     * If no row exists yet, inserts one using [DEFAULT_MIRROR_TEMPLATE].
     */
    suspend fun ensureDefault(username: String) {
        // Runs the DAO calls on the IO dispatcher, off the caller's thread.
        withContext(Dispatchers.IO) {
            // An existing row is left as is, so a stored template is never replaced by the
            // default.
            if (dao.getByUser(username) == null) {
                dao.upsert(
                    RepoConfig(
                        userId = username,
                        mirrorPathTemplate = DEFAULT_MIRROR_TEMPLATE,
                    ),
                )
            }
        }
    }

    /**
     * Returns null when the user has no stored config; after ensureDefault a policy is returned.
     */
    suspend fun policyFor(username: String): MirrorPolicy? = withContext(Dispatchers.IO) {
        dao.getByUser(username)?.let { cfg ->
            MirrorPolicy(
                prefix = cfg.mirrorPrefix,
                pathTemplate = cfg.mirrorPathTemplate,
                enabled = cfg.mirrorEnabled,
            )
        }
    }
}
