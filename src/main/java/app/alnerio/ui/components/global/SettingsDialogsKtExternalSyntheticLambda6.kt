/*
 * Re-invokes SliderSettingDialog with the captured title, value, bounds, step and callbacks. It
 * takes the composer from the first argument.
 */
package app.alnerio.ui.components.global

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater

class SettingsDialogsKtExternalSyntheticLambda6(
    @JvmField val title: String,
    @JvmField val currentValue: Float,
    @JvmField val min: Float,
    @JvmField val max: Float,
    @JvmField val step: Float,
    @JvmField val onDismiss: Function0<Any?>,
    @JvmField val onConfirm: Function1<Any?, Any?>,
    changed: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as GapComposer
        // The constructor's changed argument is not kept, so the flags passed on do not depend on
        // it.
        val updateChangedFlags = Updater.updateChangedFlags(196609)
        SliderSettingDialog(title, currentValue, min, max, step, onDismiss, onConfirm, composer, updateChangedFlags)
        return Unit
    }
}
