/*
 * Holds one of three composable bodies, chosen by classId and called with a GapComposer and an int
 * of change flags. Body 0 draws the trailing control of a search field: a clear button when the
 * text is non-empty, otherwise a voice search button when flag is set, otherwise nothing. Body 1
 * draws the trailing icon of the text field defaults. Body 2 draws a text button coloured by flag.
 * Each constructor fixes classId, so the casts in invoke match the objects it stored.
 */
package app.alnerio.ui.screens

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Modifier
import app.alnerio.ui.components.AppCardsKt

class BrowseScreenKtExternalSyntheticLambda24 : Function2<Any?, Any?, Any?> {
    val classId: Byte
    val first: Any?
    val flag: Boolean
    val second: Any?

    constructor(mutableState: MutableState<String>, function1: Function1<*, *>, z: Boolean) {
        classId = 0
        first = mutableState
        second = function1
        flag = z
    }

    /**
     * The int argument is not stored; only flag and modifier reach body 1.
     */
    constructor(textFieldDefaults: TextFieldDefaults, z: Boolean, modifier: Modifier, i: Int) {
        classId = 1
        first = textFieldDefaults
        flag = z
        second = modifier
    }

    constructor(function0: Function0<*>, z: Boolean, str: String) {
        classId = 2
        first = function0
        flag = z
        second = str
    }

    // classId selects which of the merged composable bodies runs
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        // Any classId other than 0 or 1 runs the text-button body.
        when (classId.toInt()) {
            0 -> {
                val mutableState = first as MutableState<String>
                val function1 = second as Function1<*, *>
                val composer = arg1 as GapComposer
                val intValue = arg2 as Int
                // The low bits of the change flags go to shouldExecute. When it returns false,
                // skipToGroupEnd skips the body so the composer's groups stay balanced.
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    val length = mutableState.value.length
                    val empty = Composer.Empty
                    if (length > 0) {
                        // Each of the three branches opens and closes its own replace group with a
                        // distinct key, even the empty branch. This lets switching between the
                        // clear button, the voice button and nothing replace the group instead of
                        // mismatching slots.
                        composer.startReplaceGroup(1871905342)
                        // The click handler is rebuilt only when the state or the callback object
                        // changes, or when the slot still holds Composer.Empty on first
                        // composition. Otherwise the remembered instance is reused.
                        val changed = composer.changed(mutableState) or composer.changed(function1)
                        var objRememberedValue = composer.rememberedValue()
                        if (changed || objRememberedValue === empty) {
                            objRememberedValue = BrowseScreenKtExternalSyntheticLambda7(function1, mutableState, 4)
                            composer.updateRememberedValue(objRememberedValue)
                        }
                        CardKt.IconButton(objRememberedValue as Function0<*>, null, false, null, null, BrowseScreenKt.`lambda$1368310374`, composer, 1572864, 62)
                        composer.end(false)
                    } else if (flag) {
                        composer.startReplaceGroup(1872567533)
                        val changed = composer.changed(mutableState) or composer.changed(function1)
                        var objRememberedValue2 = composer.rememberedValue()
                        if (changed || objRememberedValue2 === empty) {
                            objRememberedValue2 = BrowseScreenKtExternalSyntheticLambda9(function1, mutableState, 2)
                            composer.updateRememberedValue(objRememberedValue2)
                        }
                        AppCardsKt.VoiceSearchButton(0, composer, null, objRememberedValue2 as Function1<*, *>)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1872870930)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val textFieldDefaults = first as TextFieldDefaults
                val modifier = second as Modifier
                val composer2 = arg1 as GapComposer
                // The incoming change flags are ignored here. A fixed value, 385, is passed
                // through updateChangedFlags instead.
                textFieldDefaults.TrailingIcon(flag, modifier, composer2, Updater.updateChangedFlags(385))
                return Unit
            }
            else -> {
                val function0 = first as Function0<*>
                val text = second as String
                val composer3 = arg1 as GapComposer
                val intValue2 = arg2 as Int
                if (composer3.shouldExecute(intValue2 and 1, (intValue2 and 3) != 2)) {
                    val colorSchemeValueOf: Long
                    // flag picks the button colour: true uses the theme's error colour and false
                    // its primary colour. Each colour is read inside its own keyed group.
                    if (flag) {
                        composer3.startReplaceGroup(-54589764)
                        colorSchemeValueOf = (composer3.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).colorScheme.error
                        composer3.end(false)
                    } else {
                        composer3.startReplaceGroup(-54519270)
                        colorSchemeValueOf = (composer3.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).colorScheme.primary
                        composer3.end(false)
                    }
                    // function0 is the click handler, and the string is shown through a remembered
                    // composable label.
                    CardKt.TextButton(
                        function0, null, false, null,
                        ButtonDefaults.textButtonColors_ro_MJ88(colorSchemeValueOf, 0L, composer3, 13), null,
                        Expect_jvmKt.rememberComposableLambda(-1615491678, FavoritesScreenKtExternalSyntheticLambda13(text, 5), composer3),
                        composer3, 805306368, 494
                    )
                } else {
                    composer3.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
