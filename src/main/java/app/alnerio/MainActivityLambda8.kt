/*
 * Emits LauncherSnackbarHost with the stored host state and manager. The byte 0 form checks
 * shouldExecute on the changed bits and skips the group when it returns false. The byte 1 form
 * always calls the host, with flags from updateChangedFlags.
 */
package app.alnerio

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import app.alnerio.ui.components.snackbar.SnackbarManager
import kotlin.uuid.UuidKt

// Shows the launcher snackbar host; classId 0 is the content lambda, 1 the restart lambda.
class MainActivityLambda8 : Function2<Any?, Any?, Any?> {
    /**
     * Fixed by the chosen constructor: the two-argument form sets 0, and the form with an extra
     * Int sets 1.
     */
    val classId: Byte
    val snackbarHostState: SnackbarHostState?
    val snackbarManager: SnackbarManager?

    constructor(snackbarHostState: SnackbarHostState?, snackbarManager: SnackbarManager?) {
        classId = 0
        this.snackbarHostState = snackbarHostState
        this.snackbarManager = snackbarManager
    }

    constructor(snackbarHostState: SnackbarHostState?, snackbarManager: SnackbarManager?, changed: Int) {
        classId = 1
        this.snackbarHostState = snackbarHostState
        this.snackbarManager = snackbarManager
    }

    override fun invoke(p1: Any?, other: Any?): Any? {
        val composer: GapComposer = p1 as GapComposer
        val changed: Int = other as Int

        when (classId) {
            0.toByte() -> {
                // For changed = 2 the low two bits equal 2, so the second argument is false and
                // shouldExecute may return false.
                if (composer.shouldExecute(
                        changed and 1,
                        (changed and 3) != 2
                    )
                ) {
                    UuidKt.LauncherSnackbarHost(
                        snackbarHostState,
                        snackbarManager,
                        composer,
                        6
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // No skip check here, so the host is composed on every call.
                UuidKt.LauncherSnackbarHost(
                    snackbarHostState, snackbarManager,
                    composer,
                    Updater.updateChangedFlags(7)
                )
            }
        }

        return Unit
    }
}
