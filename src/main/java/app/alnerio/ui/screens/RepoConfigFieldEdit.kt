package app.alnerio.ui.screens

import app.alnerio.data.local.RepoConfig

class RepoConfigFieldEdit(
    @JvmField val function: (RepoConfig) -> Unit,
    @JvmField val config: RepoConfig,
    @JvmField val kind: Byte,
) : (String) -> Unit {
    /**
     * Only one field of the copy changes. Id 0 sets basicAuthPassword, and any other id sets
     * downloadBase.
     */
    override fun invoke(value: String) {
        when (kind.toInt()) {
            0 -> function(config.copy(basicAuthPassword = value))
            else -> function(config.copy(downloadBase = value))
        }
    }
}
