/*
 * Serializable wrapper holding one RepoHeader per base URL key.
 */
package app.alnerio.data.repository

import kotlinx.serialization.Serializable

@Serializable
data class RepoHeadersMap(val map: Map<String, RepoHeader> = emptyMap())
