/*
 * Invoking it stores value into state and returns Unit, so it can serve as a no-argument callback;
 * both kind branches assign the same way, so kind does not change the result.
 */
package app.alnerio.ui.components

import androidx.compose.runtime.MutableState

/** Writes the captured value into the captured state. */
class SetStateValueAction(
        val value: Any?,
        val state: MutableState<Any?>,
        val kind: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                state.value = value
            }
            else -> {
                state.value = value
            }
        }
        return Unit
    }
}
