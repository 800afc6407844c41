/*
 * Models the stage of one install task. Downloading and Installing carry a progress value,
 * NeedsConfirmation carries a PendingIntent, and Finished records success or failure.
 */
package app.alnerio.install

import android.app.PendingIntent

/** Lifecycle stage of a single install task. */
sealed class TaskStage {
    data object Queued : TaskStage()
    data class Downloading(val progress: Float) : TaskStage()
    data object Verifying : TaskStage()
    data class Installing(val progress: Float) : TaskStage()
    data class NeedsConfirmation(val intent: PendingIntent) : TaskStage()
    data class Finished(val success: Boolean) : TaskStage()
    data object Cancelled : TaskStage()
}
