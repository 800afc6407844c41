/*
 * Records the chosen app in a shared state and then launches a VariantsLoader job on the IO
 * dispatcher with the dao, the app and the result state. Both kind branches do the same thing.
 */
package app.alnerio.ui.screens

import androidx.compose.runtime.MutableState
import app.alnerio.data.local.AppDao_Impl
import app.alnerio.data.model.FDroidApp
import app.alnerio.viewmodel.VariantsLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InstallFromPickerAction(
    val app: FDroidApp,
    val scope: CoroutineScope,
    val state: MutableState<FDroidApp?>,
    val dao: AppDao_Impl,
    val resultState: MutableState<*>,
    val kind: Byte
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (kind.toInt()) {
            0 -> {
                // The selection is set synchronously before the job is launched, so the state
                // holds the app while loading is still running.
                state.value = app
                scope.launch(Dispatchers.IO, block = VariantsLoader(dao, app, resultState, null, 12))
            }
            else -> {
                state.value = app
                scope.launch(Dispatchers.IO, block = VariantsLoader(dao, app, resultState, null, 12))
            }
        }
        return Unit
    }
}
