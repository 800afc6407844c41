/*
 * Forwards a new setting value, together with the view model, property and save-job state, to
 * onIntSettingChanged or onFloatSettingChanged.
 */
package app.alnerio.ui.screens

import androidx.compose.runtime.MutableState
import app.alnerio.viewmodel.SettingsViewModel
import kotlin.reflect.KProperty1

class SettingsScreenLambda2 : Function1<Any?, Any?> {

    // 0 handles an integer setting, 1 a float setting.
    val classId: Int
    val `$model`: SettingsViewModel
    val `$prop`: KProperty1<*, *>
    val `$saveJob`: MutableState<*>

    constructor(`$model`: SettingsViewModel, `$prop`: KProperty1<*, *>, `$saveJob`: MutableState<*>) {
        classId = 0
        this.`$model` = `$model`
        this.`$prop` = `$prop`
        this.`$saveJob` = `$saveJob`
    }

    /**
     * Differs from the first constructor only in parameter order, which selects classId 1 and the
     * float handler.
     */
    constructor(`$prop`: KProperty1<*, *>, `$model`: SettingsViewModel, `$saveJob`: MutableState<*>) {
        classId = 1
        this.`$prop` = `$prop`
        this.`$model` = `$model`
        this.`$saveJob` = `$saveJob`
    }

    override fun invoke(p1: Any?): Any? {
        when (classId) {
            // p1 must be an Int here and a Float in the else branch, or the cast throws.
            0 -> return onIntSettingChanged(`$model`, `$prop`, `$saveJob`, p1 as Int)
            else -> return onFloatSettingChanged(`$prop`, `$model`, `$saveJob`, p1 as Float)
        }
    }
}
