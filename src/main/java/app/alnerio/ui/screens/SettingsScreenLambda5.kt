/*
 * Supplies composable content in one of two forms chosen by classId: settings content for a view
 * model at an index, or a text label followed by a count in parentheses.
 */
package app.alnerio.ui.screens

import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import app.alnerio.viewmodel.SettingsViewModel

class SettingsScreenLambda5 : Function2<Any?, Any?, Any?> {

    // 0 renders settings content, otherwise a label with a count.
    val classId: Int
    val `$receiver`: Any?
    val `$index`: Int

    constructor(`$index`: Int, classId: Int, `$receiver`: Any?) {
        this.classId = classId
        this.`$receiver` = `$receiver`
        this.`$index` = `$index`
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (this.classId) {
            0 -> return settingsScreenContent4(this.`$receiver` as SettingsViewModel, this.`$index`, p1 as Composer, p2 as Int)
            else -> {
                val label = this.`$receiver` as String
                val changed = p2 as Int
                val composer = p1 as ComposerImpl
                // This test masks changed with 3 and compares the result to 2, unlike the 0x11 and
                // 16 test used elsewhere, and when it fails the group is skipped.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // A label of Images with index 12 renders as "Images (12)".
                    TextKt.Text__4IGK_g(label + " (" + this.`$index` + ")", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null,
                            composer, 0, 0, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
