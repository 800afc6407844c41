/*
 * Re-invokes DropdownSettingDialog with the captured title, options, selected index and callbacks.
 * It takes the composer from the first argument and ignores the second.
 */
package app.alnerio.ui.components.global

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater

class SettingsDialogsKtExternalSyntheticLambda2(
    @JvmField val title: String,
    @JvmField val options: List<Any?>,
    @JvmField val selectedIndex: Int,
    @JvmField val onDismiss: Function0<Any?>,
    @JvmField val onSelect: Function1<Any?, Any?>,
    changed: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * Stored as a Short, so only the low 16 bits of the incoming changed flags reach
     * updateChangedFlags.
     */
    @JvmField val changed: Short = changed.toShort()

    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as GapComposer
        val updateChangedFlags = Updater.updateChangedFlags(changed.toInt() or 1)
        DropdownSettingDialog(title, options, selectedIndex, onDismiss, onSelect, composer, updateChangedFlags)
        return Unit
    }
}
