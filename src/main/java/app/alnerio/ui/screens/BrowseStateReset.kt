package app.alnerio.ui.screens

import androidx.compose.runtime.MutableState

/**
 * A no-argument callback that writes into state according to classId. Any id above 24 writes
 * false.
 */
class BrowseStateReset(
    private val state: MutableState<Any?>,
    private val classId: Byte,
) : () -> Any {

    override fun invoke(): Any {
        when (classId.toInt()) {
            0 -> {
                // Cases 0, 6, 8 and 24 go through the screen's helpers instead of setting value
                // directly.
                BrowseScreenKt.`BrowseScreen$lambda$4`(state, false)
            }
            1 -> {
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
                state.value = null
            }
            6 -> {
                BrowseScreenKt.`RepoConfigCard$lambda$5`(state, true)
            }
            7 -> {
                state.value = true
            }
            8 -> {
                BrowseScreenKt.`RepoConfigCard$lambda$5`(state, false)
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
                // Toggle cases cast the current value, so state must hold a non-null Boolean or
                // this throws.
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
                BrowseScreenKt.`IgnoreMenu$lambda$2`(state, true)
            }
            else -> {
                state.value = false
            }
        }
        return Unit
    }
}
