/*
 * Sets the string state to the stored value and then passes the stored app to the callback. Both
 * classId branches do the same, so classId does not change the result.
 */
package app.alnerio.ui.screens

import androidx.compose.runtime.MutableState
import app.alnerio.data.model.FDroidApp

class BrowseScreenKtExternalSyntheticLambda19(
    val value: String,
    val function: Function1<Any?, Any?>,
    val app: FDroidApp,
    val state: MutableState<String>,
    val classId: Byte
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (classId.toInt()) {
            0 -> {
                state.value = value
                function.invoke(app)
            }
            else -> {
                state.value = value
                function.invoke(app)
            }
        }
        return Unit
    }
}
