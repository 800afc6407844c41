/*
 * Models a diff payload holding an optional repo object and an optional string-keyed map of
 * nullable JSON elements.
 */
package app.alnerio.data.repository

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

@Serializable private data class DiffEnvelope(
    val repo:     JsonObject? = null,
    val packages: Map<String, JsonElement?>? = null,
)
