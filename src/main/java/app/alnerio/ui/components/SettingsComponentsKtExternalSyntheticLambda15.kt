/*
 * Stores every SettingsToggle argument except the constructor's changed value, and each invoke
 * calls SmartTextKt.SettingsToggle with them in the same order.
 */
package app.alnerio.ui.components

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier

/** Recomposes a settings toggle with the captured arguments. */
class SettingsComponentsKtExternalSyntheticLambda15(
        val title: String?,
        val checked: Boolean,
        val onCheckedChange: Function1<*, *>,
        val modifier: Modifier?,
        val subtitle: String?,
        val enabled: Boolean,
        changed: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as ComposerImpl
        p2 as Int
        // The caller's int is cast and dropped; the call always gets the flags derived from 1.
        val updateChangedFlags = Updater.updateChangedFlags(1)
        SmartTextKt.SettingsToggle(title, checked, onCheckedChange, modifier, subtitle, enabled, composer, updateChangedFlags)
        return Unit
    }
}
