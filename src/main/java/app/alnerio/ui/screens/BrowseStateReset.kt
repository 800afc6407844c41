/*
 * Writes a value into state chosen by kind: false, true, the string "All", null, or the negation
 * of the current Boolean. The value written depends only on kind, except for the three toggle
 * cases. Only a Byte fits kind, so negative ids are possible.
 */
package app.alnerio.ui.screens

import androidx.compose.runtime.MutableState

/**
 * A no-argument callback that writes into state according to kind. Any id above 24 writes
 * false.
 */
class BrowseStateReset(
    private val state: MutableState<Any?>,
    private val kind: Byte,
) : () -> Any {

    /**
     * Each call makes exactly one write and then returns Unit.
     */
    override fun invoke(): Any {
        when (kind.toInt()) {
            0 -> {
                state.value = false
            }
            1 -> {
                // Kinds 1 and 2 both write the same string "All".
                state.value = "All"
            }
            2 -> {
                state.value = "All"
            }
            3 -> {
                state.value = true
            }
            4 -> {
                state.value = false
            }
            5 -> {
                // Kind 5 is the only case that writes null.
                state.value = null
            }
            6 -> {
                state.value = true
            }
            7 -> {
                state.value = true
            }
            8 -> {
                state.value = false
            }
            9 -> {
                state.value = false
            }
            10 -> {
                state.value = false
            }
            11 -> {
                state.value = false
            }
            12 -> {
                state.value = false
            }
            13 -> {
                state.value = false
            }
            14 -> {
                state.value = false
            }
            15 -> {
                state.value = true
            }
            16 -> {
                state.value = true
            }
            17 -> {
                state.value = false
            }
            18 -> {
                state.value = true
            }
            19 -> {
                state.value = false
            }
            20 -> {
                // Kinds 20, 22 and 23 flip the stored Boolean, so true becomes false. A null or
                // non-Boolean value makes the cast throw.
                state.value = !(state.value as Boolean)
            }
            21 -> {
                state.value = true
            }
            22 -> {
                state.value = !(state.value as Boolean)
            }
            23 -> {
                state.value = !(state.value as Boolean)
            }
            24 -> {
                state.value = true
            }
            else -> {
                // Negative kinds land here as well and also write false.
                state.value = false
            }
        }
        return Unit
    }
}
