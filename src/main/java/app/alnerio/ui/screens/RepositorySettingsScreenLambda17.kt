package app.alnerio.ui.screens

import app.alnerio.data.local.RepoConfig

class RepositorySettingsScreenLambda17(
    @JvmField val function: (RepoConfig) -> Unit,
    @JvmField val config: RepoConfig,
    @JvmField val classId: Byte,
) : (String) -> Unit {
    /**
     * Only one field of the copy changes. Id 0 sets authPassword, and any other id sets
     * apiBaseUrl.
     */
    override fun invoke(value: String) {
        when (classId.toInt()) {
            0 -> function(config.copy(authPassword = value))
            else -> function(config.copy(apiBaseUrl = value))
        }
    }
}
