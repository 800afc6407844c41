/*
 * Restarts MyScreenScaffold with the same title, actions, content and defaults it was first called
 * with, so the composer can recompose it again.
 */
package app.alnerio.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl

class BaseDialogLambda2(
    val title: String,
    val actions: Function3<RowScope, Composer, Int, Unit>,
    val content: ComposableLambdaImpl,
    val changed: Int,
    val defaults: Int
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as ComposerImpl
        // Setting bit 0 makes the scaffold run rather than skip.
        val updateChangedFlags = Updater.updateChangedFlags(changed or 1)
        SmartTextKt.MyScreenScaffold(title, actions, content, composer, updateChangedFlags, defaults)
    }
}
