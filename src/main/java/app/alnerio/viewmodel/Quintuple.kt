/*
 * Bundles five values into one immutable data holder with value-based equality.
 */
package app.alnerio.viewmodel

/**
 * Only second and fourth have fixed types; the others accept anything, including null.
 */
data class Quintuple(
    val first: Any?,
    val second: Boolean,
    val third: Any?,
    val fourth: Float,
    val fifth: Any?,
)
