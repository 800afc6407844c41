/*
 * A click callback that, on each call, writes its one fixed value into the shared state.
 */
package app.alnerio.ui.components.global

import androidx.compose.runtime.MutableState

internal class SettingsStateSetter(
    private val state: MutableState<Any?>,
    private val value: Any?,
) : () -> Unit {
    override fun invoke() {
        state.value = value
    }
}
