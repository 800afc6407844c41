package app.alnerio.data.repository

/** The repository kind preferred when the same version is offered by several repositories (setting_preferred_repo_options). */
enum class PreferredRepo {
    ANY,
    MAIN,
    ARCHIVE;

    fun matches(repositoryUrl: String): Boolean = when (this) {
        ANY -> false
        MAIN -> !isArchive(repositoryUrl)
        ARCHIVE -> isArchive(repositoryUrl)
    }

    companion object {
        fun fromIndex(index: Int): PreferredRepo = entries.getOrElse(index) { ANY }

        private fun isArchive(url: String) = url.trimEnd('/').endsWith("/archive")
    }
}
