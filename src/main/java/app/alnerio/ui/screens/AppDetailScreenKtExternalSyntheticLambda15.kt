/*
 * Renders the details section as a three-argument composable body. It casts its untyped arguments
 * to a composer and an Int of change flags, then either calls DetailsSection with the captured
 * app, stats and action or lets the composer skip the group.
 */
package app.alnerio.ui.screens

import androidx.compose.runtime.GapComposer
import app.alnerio.data.model.FDroidApp
import app.alnerio.data.remote.IzzyDownloadStats

class AppDetailScreenKtExternalSyntheticLambda15(
    val app: FDroidApp,
    val stats: IzzyDownloadStats?,
    val onDetailsAction: () -> Unit,
    val switching_field: Byte
) : Function3<Any?, Any?, Any?, Any?> {
    // Both call sites render the same details section.
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as GapComposer
        val changed = changedArg as Int
        when (switching_field.toInt()) {
            0 -> {
                // The second argument, (changed and 0x11) != 16, is false only when bit 4 is set
                // and bit 0 is clear. For example, changed = 16 gives false, while 0, 1 or 17 give
                // true; skipToGroupEnd then keeps the earlier output of the group.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    DetailsSection(app, stats, onDetailsAction, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    DetailsSection(app, stats, onDetailsAction, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
