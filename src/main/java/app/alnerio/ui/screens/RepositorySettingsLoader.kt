/*
 * Maps each repository's URL to its saved config, or to a new config carrying the repository's
 * enabled flag when none is saved.
 */
package app.alnerio.ui.screens

import androidx.compose.runtime.MutableState
import app.alnerio.data.local.RepoConfig
import app.alnerio.data.local.RepoConfigDao
import app.alnerio.data.model.RepositoryInfo

internal suspend fun loadRepoConfigs(
    repos: MutableState<List<RepositoryInfo>>,
    repoConfigDao: RepoConfigDao,
): Map<String, RepoConfig> = repos.value.associate { repo ->
    val repoUrl = repo.url.trimEnd('/')
    repoUrl to (repoConfigDao.get(repoUrl) ?: RepoConfig(repoUrl, repo.enabled))
}
