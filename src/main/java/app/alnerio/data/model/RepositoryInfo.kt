/*
 * Plain holder of a repository's name, URL and enabled flag; it is not a Room entity.
 */
package app.alnerio.data.model

data class RepositoryInfo(
    val name: String,
    val url: String,
    val enabled: Boolean,
)
