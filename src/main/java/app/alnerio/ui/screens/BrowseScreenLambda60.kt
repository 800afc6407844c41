/*
 * Reads the held State's value on each invocation and returns it in the form chosen by classId: an
 * Offset for ids 1 and 2, a Boolean for 7 and 11, and a Float otherwise. Ids 7 to 11 accept a null
 * state and use a default, while other ids dereference it with !! and throw NullPointerException
 * when it is null.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.text.selection.SelectionMagnifierKt
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset

class BrowseScreenLambda60(state: State<*>?, classId: Byte) : Function0<Any?> {
    @JvmField val classId: Byte = classId
    @JvmField val state: State<*>? = state

    override fun invoke(): Any? {
        val state = this.state
        return when (classId.toInt()) {
            // Any Number is accepted, so an Int value of 3 becomes 3.0f.
            0 -> (state!!.value as Number).toFloat()
            1 -> {
                val value = state!!.value as Offset
                value
            }
            2 -> {
                val unspecified = SelectionMagnifierKt.UnspecifiedAnimationVector2D
                val value = state!!.value as Offset
                value
            }
            3 -> (state!!.value as Number).toFloat()
            4 -> (state!!.value as Number).toFloat()
            5 -> (state!!.value as Number).toFloat()
            6 -> (state!!.value as Number).toFloat()
            // True only for a strictly positive value, and a null state yields 0.0f and therefore
            // false, the same as id 11.
            7 -> (if (state != null) (state.value as Number).toFloat() else 0.0f) > 0.0f
            // A missing state defaults to 1.0f here, while ids 9 and 10 default to 0.0f.
            8 -> if (state != null) (state.value as Number).toFloat() else 1.0f
            9 -> if (state != null) (state.value as Number).toFloat() else 0.0f
            10 -> if (state != null) (state.value as Number).toFloat() else 0.0f
            11 -> (if (state != null) (state.value as Number).toFloat() else 0.0f) > 0.0f
            12 -> (state!!.value as Number).toFloat()
            13 -> (state!!.value as Number).toFloat()
            14 -> (state!!.value as Number).toFloat()
            else -> (state!!.value as Number).toFloat()
        }
    }
}
