/*
 * Reads every stored variant of one app's package from the DAO and writes them into a Compose
 * state, sorted by descending version code, when it is invoked as a suspend function on a
 * coroutine scope. The state must hold a List of AppVariant, because it is cast to that type
 * before the write.
 */
package app.alnerio.viewmodel

import androidx.compose.runtime.MutableState
import app.alnerio.data.local.AppDao_Impl
import app.alnerio.data.local.AppVariant
import app.alnerio.data.model.FDroidApp
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Loads the versions of [app] that the "install from" picker lists into [resultState], newest first. */
class VariantsLoader(
    private val dao: AppDao_Impl,
    private val app: FDroidApp,
    private val resultState: MutableState<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        (resultState as MutableState<List<AppVariant>>).value =
            dao.variantsFor(app.packageName).sortedByDescending { it.versionCode }
    }
}
