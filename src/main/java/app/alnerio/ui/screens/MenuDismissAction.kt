/*
 * Closes a menu by setting its shown flag to false, then moves focus to the requester.
 */
package app.alnerio.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

class MenuDismissAction(
    @JvmField val requester: FocusRequester,
    @JvmField val state: MutableState<Boolean>,
    @JvmField val kind: Byte,
) : Function0<Unit> {
    override fun invoke() {
        // Both kinds act the same, so kind 0 and kind 1 are interchangeable.
        when (kind.toInt()) {
            0 -> {
                state.value = false
                requester.requestFocus()
            }
            else -> {
                state.value = false
                requester.requestFocus()
            }
        }
    }
}
