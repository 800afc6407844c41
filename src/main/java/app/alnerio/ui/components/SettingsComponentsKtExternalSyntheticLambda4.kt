/*
 * Keeps the dialog's title, options, current selection, label function and both callbacks, and
 * passes them unchanged to SmartTextKt.SelectionDialog on each invoke.
 */
package app.alnerio.ui.components

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater

/** Recomposes a selection dialog with the captured arguments. */
class SettingsComponentsKtExternalSyntheticLambda4(
        val title: String?,
        val options: List<*>,
        val selected: Any?,
        val optionLabel: Function1<*, *>,
        val onDismiss: Function0<*>,
        val onSelect: Function1<*, *>,
        val changed: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as ComposerImpl
        p2 as Int
        // ORing 1 sets the lowest bit and keeps the rest, so 0 becomes 1 and 6 becomes 7.
        val updateChangedFlags = Updater.updateChangedFlags(changed or 1)
        SmartTextKt.SelectionDialog(title, options, selected, optionLabel, onDismiss, onSelect, composer, updateChangedFlags)
        return Unit
    }
}
