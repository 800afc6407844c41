/*
 * Holds the arguments of SmartTextKt.SettingRowContainer_f5TDLPQ, including the row content lambda
 * and the defaults bit mask, and calls it again with them whenever it is invoked with a composer.
 */
package app.alnerio.ui.components

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role

/** Recomposes a settings row container with the captured arguments. */
class SettingsComponentsKtExternalSyntheticLambda19(
        val enabled: Boolean,
        val onClick: Function0<*>?,
        val modifier: Modifier?,
        val role: Role?,
        val shape: Shape?,
        val content: ComposableLambdaImpl,
        val changed: Int,
        val defaults: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as ComposerImpl
        p2 as Int
        // Only the lowest bit is forced on, so stored flags 4 become 5. defaults goes through
        // untouched, which keeps the same parameters on their default values.
        val updateChangedFlags = Updater.updateChangedFlags(changed or 1)
        SmartTextKt.SettingRowContainer_f5TDLPQ(enabled, onClick, modifier, role, shape, content, composer, updateChangedFlags, defaults)
        return Unit
    }
}
