package app.alnerio.di

import app.alnerio.install.InstallSessionResult
import kotlinx.coroutines.flow.MutableSharedFlow

/** Lambdas of the app module; [classId] selects which one runs. */
class SessionResultFlowFactory(private val classId: Int) : (Any?) -> Any? {

    override fun invoke(p: Any?): Any? = when (classId) {
        // The result flow of one install session: the last result is replayed to late collectors.
        else -> MutableSharedFlow<InstallSessionResult>(replay = 1)
    }
}
