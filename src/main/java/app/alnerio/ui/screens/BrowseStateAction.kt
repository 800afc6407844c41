/*
 * Provides a no-argument callback that reads or resets a MutableState and passes a value to
 * function, with classId picking the case. The secondary constructor always selects case 1.
 */
package app.alnerio.ui.screens

import androidx.compose.runtime.MutableState
import app.alnerio.data.local.RepoConfig

class BrowseStateAction(
    private val function: (Any?) -> Unit,
    private val state: MutableState<Any?>,
    private val classId: Byte,
) : () -> Any {

    constructor(state: MutableState<Any?>, function: (Any?) -> Unit) : this(
        function, state, 1.toByte()
    )

    override fun invoke(): Any {
        when (classId.toInt()) {
            0 -> {
                // The state and false are passed to the BrowseScreenKt helper before function is
                // called with null.
                BrowseScreenKt.`BrowseScreen$lambda$4`(state, false)
                function(null)
            }
            1 -> {
                val value = state.value
                // A null state value skips the call entirely.
                if (value != null) {
                    function(value)
                }
            }
            2 -> {
                // This cast throws if the state holds null or any value that is not a String.
                function(state.value as String)
            }
            3 -> {
                function(state.value as String)
            }
            4 -> {
                // The state is cleared before function receives the same empty string.
                state.value = ""
                function("")
            }
            5 -> {
                val config = state.value as RepoConfig
                // Only the copy passed to function has the flag flipped; state itself is not
                // written.
                function(config.copy(rotateMirrors = !config.rotateMirrors))
            }
            else -> {
                val config = state.value as RepoConfig
                function(config.copy(includeOnion = !config.includeOnion))
            }
        }
        return Unit
    }
}
