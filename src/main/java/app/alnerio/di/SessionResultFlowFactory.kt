package app.alnerio.di

import app.alnerio.install.InstallSessionResult
import kotlinx.coroutines.flow.MutableSharedFlow

/** Lambdas of the app module; [kind] selects which one runs. */
class SessionResultFlowFactory(private val kind: Int) : (Any?) -> Any? {

    override fun invoke(p: Any?): Any? = when (kind) {
        // The result flow of one install session: the last result is replayed to late collectors.
        else -> MutableSharedFlow<InstallSessionResult>(replay = 1)
    }
}
