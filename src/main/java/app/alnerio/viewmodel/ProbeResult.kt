/*
 * Carries the result of probing one URL as immutable values, with value-based equality.
 */
package app.alnerio.viewmodel

data class ProbeResult(
    val url: String,
    val ok: Boolean,
    val code: Int,
    val ms: Long
)
