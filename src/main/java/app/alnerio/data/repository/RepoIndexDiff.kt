/*
 * Describes a downloaded repository index held in a file, with its JSON parsed only when first
 * accessed.
 */
package app.alnerio.data.repository

import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

data class RepoIndexDiff(
    val baseUrl: String,
    val repoName: String,
    val timestamp: Long,
    val fingerprint: String,
    val payload: File
) {
    /** The payload's top-level object ("repo", "packages"), read once. */
    val repoObject: JsonObject by lazy { Json.parseToJsonElement(payload.readText()).jsonObject }

    /**
     * A missing or non-object "packages" entry yields an empty object rather than null.
     */
    val appsObject: JsonObject get() = repoObject["packages"] as? JsonObject ?: JsonObject(emptyMap())
}
