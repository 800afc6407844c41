/*
 * Implements a no-argument function whose invoke maps a byte code to one card action, all reached
 * through the shared route actions: un-ignoring or ignoring through the view model, sending a
 * pending install confirmation, cancelling or starting an install, launching the app, or opening
 * its details.
 */
package app.alnerio.ui.screens

import android.content.Intent
import app.alnerio.data.model.FDroidApp
import app.alnerio.install.TaskStage
import app.alnerio.ui.routes.UpdatesRouteActions
import kotlinx.coroutines.launch

/** Click actions of an update card; [kind] selects which one runs. */
internal class UpdateCardAction(
    private val actions: UpdatesRouteActions,
    private val app: FDroidApp,
    private val kind: Byte,
) : () -> Unit {

    override fun invoke() {
        // Codes 0 and 1 both stop ignoring; any code outside 0 to 6 ignores the app.
        when (kind.toInt()) {
            0, 1 -> actions.vm.stopIgnoring(app)
            2 -> {
                val stage = actions.installerTasks.value[app.packageName]
                // Only a task awaiting confirmation carries an intent; any other stage, or no
                // task, does nothing.
                if (stage is TaskStage.NeedsConfirmation) {
                    try {
                        stage.intent.send()
                    } catch (e: Throwable) {
                        // A confirmation that can no longer be shown is ignored.
                    }
                }
            }
            3 -> actions.installer.cancel(app.packageName)
            4 -> {
                val context = actions.installer.context
                val launchIntent = context.packageManager.getLaunchIntentForPackage(app.packageName)
                if (launchIntent != null) {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(launchIntent)
                }
            }
            5 -> actions.scope.launch {
                actions.installer.install(app)
            }
            6 -> actions.onOpenDetails(app.packageName)
            else -> actions.vm.ignore(app)
        }
    }
}
