/*
 * Routes one argument by classId against a single captured state. Text goes to onTextEntered or
 * onTextEdited, a focus change writes isFocused into the state, and a graphics layer copies the
 * state into its scale.
 */
package app.alnerio.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope

class SettingsScreenLambda22(val state: MutableState<*>, val classId: Int) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (classId) {
            0 -> return onTextEntered(state, p1 as String)
            // Cases 1 and 2 behave the same, and each leaves a Boolean in the state.
            1 -> {
                val focusState = p1 as FocusStateImpl
                (state as MutableState<Any?>).value = focusState.isFocused
                return Unit
            }
            2 -> {
                val focusState = p1 as FocusStateImpl
                (state as MutableState<Any?>).value = focusState.isFocused
                return Unit
            }
            3 -> {
                val scope = p1 as ReusableGraphicsLayerScope
                val scale: State<*> = state
                // Both axes get the same value, so the scaling is uniform, and the state must hold
                // a Number.
                scope.scaleX = (scale.value as Number).toFloat()
                scope.scaleY = (scale.value as Number).toFloat()
                return Unit
            }
            else -> return onTextEdited(state, p1 as String)
        }
    }
}
