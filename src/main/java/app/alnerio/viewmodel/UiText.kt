/*
 * Sealed message type whose one variant holds a resource id plus format arguments.
 */
package app.alnerio.viewmodel

sealed class UiText {
    data class StringResource(val resId: Int, val args: List<Any> = emptyList()) : UiText()
}
