package app.alnerio.data.repository

import app.alnerio.data.local.AppVariant

object VariantSelector {

    /**
     * The newest compatible variant. Unstable ones (any release channel) are dropped when
     * [ignoreUnstable]; with [lockToRepo] only the app's preferred repository counts. Equal
     * version codes go to the app's preferred repository, then to the global [preferred] kind.
     */
    fun pickCompatible(
        variants: List<AppVariant>,
        preferred: PreferredRepo,
        preferredRepoUrl: String?,
        lockToRepo: Boolean,
        ignoreUnstable: Boolean,
    ): AppVariant? {
        val preferredUrl = preferredRepoUrl?.trimEnd('/')?.takeIf { it.isNotEmpty() }
        val candidates = variants.filter { v ->
            v.isCompatible &&
                (!ignoreUnstable || v.releaseChannels.isEmpty()) &&
                (!lockToRepo || preferredUrl == null || v.repositoryUrl.trimEnd('/') == preferredUrl)
        }
        return candidates.maxWithOrNull(
            compareBy<AppVariant> { it.versionCode }
                .thenBy { it.repositoryUrl.trimEnd('/') == preferredUrl }
                .thenBy { preferred.matches(it.repositoryUrl) },
        )
    }
}
