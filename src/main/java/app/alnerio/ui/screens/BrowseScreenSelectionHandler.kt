/*
 * Wraps a callback so that picking a value also updates a shared state, and kind sets the order.
 * Kinds 0, 1, 2 and 5 store the value first and then call onSelected. Kinds 3, 4 and any other
 * kind call onSelected first and then set the state to false.
 */
package app.alnerio.ui.screens

import androidx.compose.runtime.MutableState

class BrowseScreenSelectionHandler<T : Any>(
  private val onSelected: (T) -> Unit,
  private val state: MutableState<*>,
  private val kind: Byte,
) : (T) -> Unit {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(value: T) {
    val target = state as MutableState<Any?>
    when (kind.toInt()) {
      0 -> {
        target.value = value
        onSelected(value)
      }
      1 -> {
        target.value = value
        onSelected(value)
      }
      2 -> {
        target.value = value
        onSelected(value)
      }
      3 -> {
        onSelected(value)
        target.value = false
      }
      4 -> {
        onSelected(value)
        target.value = false
      }
      5 -> {
        target.value = value
        onSelected(value)
      }
      else -> {
        onSelected(value)
        target.value = false
      }
    }
  }
}
