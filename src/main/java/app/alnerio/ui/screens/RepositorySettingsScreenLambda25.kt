/*
 * Fills a composable slot chosen by classId. Id 1 puts the composable held in state inside a
 * dialog layout, and every other id draws the dropdown trailing icon with state as its expanded
 * flag.
 */
package app.alnerio.ui.screens

import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.AppendedSemanticsElement
import androidx.compose.ui.text.`SaversKt$$ExternalSyntheticLambda4`
import androidx.compose.ui.window.AndroidDialog_androidKt

@Suppress("UNCHECKED_CAST")
class RepositorySettingsScreenLambda25(
    @JvmField val state: MutableState<*>,
    @JvmField val classId: Byte,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        it: Int,
    ) {
        composer as GapComposer
        when (classId.toInt()) {
            // The check passes false only when it and 3 equals 2, as with it = 2; it = 0 or it = 3
            // passes true.
            0 -> if (composer.shouldExecute(it and 1, (it and 3) != 2)) {
                // state must hold a Boolean here, and reading it ties the icon to changes of the
                // flag.
                TextFieldDefaults.`INSTANCE$2`.TrailingIcon(state.value as Boolean, null, composer, 384)
            } else {
                composer.skipToGroupEnd()
            }
            1 -> if (composer.shouldExecute(it and 1, (it and 3) != 2)) {
                // The semantics lambda is remembered without keys, so it is created once per slot.
                var properties = composer.rememberedValue()
                if (properties === `Composer$Companion`.Empty) {
                    properties = `SaversKt$$ExternalSyntheticLambda4`(28.toByte())
                    composer.updateRememberedValue(properties)
                }
                // For id 1, state must hold a two-argument composable function, which becomes the
                // dialog's content.
                AndroidDialog_androidKt.DialogLayout(
                    AppendedSemanticsElement(properties as Function1<Any?, Unit>, false),
                    state.value as Function2<Any?, Any?, Unit>,
                    composer,
                    0
                )
            } else {
                composer.skipToGroupEnd()
            }
            else -> if (composer.shouldExecute(it and 1, (it and 3) != 2)) {
                TextFieldDefaults.`INSTANCE$2`.TrailingIcon(state.value as Boolean, null, composer, 384)
            } else {
                composer.skipToGroupEnd()
            }
        }
    }
}
