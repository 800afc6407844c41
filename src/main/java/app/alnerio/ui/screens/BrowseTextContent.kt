/*
 * Provides a two-argument callable for browse-screen pieces, with classId picking what it does.
 * The pieces are a remembered TextButton, the default cursor handle, a text selection toolbar with
 * handles, a slider stop dot drawn on a DrawScope, and a verification status text. Each of the
 * four constructors stores one payload in o and one flag in z. The Byte constructor accepts any
 * classId, while the other three fix it to 2, 3 or 1. invoke copies o and z into locals once, then
 * casts o to the type its branch expects.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.foundation.text.AndroidCursorHandle_androidKt
import androidx.compose.foundation.text.BasicTextKt
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardKt
import androidx.compose.material3.`MaterialTheme$Values`
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.TextKt
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.`Modifier$_CC`
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.tracing.Trace
import app.alnerio.R

class BrowseTextContent : (Any?, Any?) -> Any {

    private var classId: Int = 0
    private var z: Boolean = false
    /**
     * The type of o follows classId: a function for 0, a Modifier for 1, a
     * TextFieldSelectionManager for 2, SliderColors for 3, and a String otherwise. Any other type
     * makes the cast in invoke throw.
     */
    private var o: Any? = null

    /**
     * This constructor always selects case 2, the selection toolbar.
     */
    constructor(manager: TextFieldSelectionManager, z: Boolean, i: Int) {
        this.classId = 2
        this.o = manager
        this.z = z
    }

    constructor(classId: Byte, o: Any?, z: Boolean) {
        this.classId = classId.toInt()
        this.z = z
        this.o = o
    }

    constructor(colors: SliderColors, z: Boolean) {
        this.classId = 3
        this.o = colors
        this.z = z
    }

    /**
     * z is derived from i1, so i1 = 0 gives false and any other value gives true.
     */
    constructor(modifier: Modifier, i: Int, i1: Int) {
        this.classId = 1
        this.o = modifier
        this.z = (i1 != 0)
    }

    override fun invoke(o1: Any?, o2: Any?): Any {
        val o = this.o
        val z = this.z

        when (classId) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val function = o as () -> Unit
                val composer = o1 as GapComposer
                val intValue = o2 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    // The FlagGuardedAction is rebuilt only when z or function has changed, or
                    // when nothing has been stored yet. Otherwise the same instance is reused
                    // across recompositions.
                    val changed = composer.changed(z) or composer.changed(function)
                    var rememberedValue = composer.rememberedValue()
                    if (changed || rememberedValue == `Composer$Companion`.Empty) {
                        rememberedValue = FlagGuardedAction(z, function, 0.toByte())
                        composer.updateRememberedValue(rememberedValue)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onClick = rememberedValue as () -> Unit
                    val contentPadding: PaddingValuesImpl = ButtonDefaults.ContentPadding
                    // The button is enabled only while z is false. Its content color is the theme
                    // primary, and its content comes from a lambda held in BrowseScreenKt.
                    CardKt.TextButton(onClick, null, !z, null,
                        ButtonDefaults.textButtonColors_ro_MJ88(
                            (composer.consume(MaterialThemeKt._localMaterialTheme) as `MaterialTheme$Values`).colorScheme.primary,
                            0L, composer, 13),
                        null, BrowseScreenKt.`_lambda$_385912259`, composer, 805306368, 490)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val modifier = o as Modifier
                val composer = o1 as GapComposer
                // In this case z is passed as 1 or 0, and o2 is not read.
                AndroidCursorHandle_androidKt.DefaultCursorHandle(modifier, composer, Updater.updateChangedFlags(1),
                    if (z) 1 else 0)
            }
            2 -> {
                val textFieldSelectionManager = o as TextFieldSelectionManager
                val composer = o1 as GapComposer
                // o2 is not read here either; only the manager and z reach the call.
                BasicTextKt.SelectionToolbarAndHandles(
                    textFieldSelectionManager,
                    z,
                    composer,
                    Updater.updateChangedFlags(1)
                )
            }
            3 -> {
                val colors = o as SliderColors
                val drawScope = o1 as DrawScope
                val offset = o2 as Offset
                // The track color is looked up with z as its first argument. The circle radius is
                // half the stop indicator size in pixels, so a size that converts to 8px gives a
                // radius of 4px, centred at the given offset.
                val trackColor = colors.`trackColor_WaAFU9c$material3`(z, true)
                val stopIndicatorSize = SliderDefaults.TrackStopIndicatorSize
                val packedValue = offset.packedValue
                `Modifier$_CC`.`drawCircle_VaOC9Bg$default`(drawScope, trackColor,
                    drawScope.toPx_0680j_4(stopIndicatorSize) / 2.0f, packedValue, null, 120)
            }
            else -> {
                var text = o as String
                val composer = o1 as GapComposer
                val intValue = o2 as Int
                if (composer.shouldExecute(1 and intValue, (intValue and 3) != 2)) {
                    // When z is false, the caller's text is replaced by the not_verified string,
                    // so the stored text appears only when z is true.
                    if (z) {
                        composer.startReplaceGroup(1256340743)
                    } else {
                        composer.startReplaceGroup(1256341313)
                        text = Trace.stringResource(R.string.not_verified, composer)
                    }
                    composer.end(false)
                    val local = MaterialThemeKt._localMaterialTheme
                    val bodySmall = (composer.consume(local) as `MaterialTheme$Values`).typography.bodySmall
                    val color: Long
                    // The color is onSurfaceVariant when z is true and error when it is false.
                    // Both branches open a group that the end call below closes.
                    if (z) {
                        composer.startReplaceGroup(1256346060)
                        color = (composer.consume(local) as `MaterialTheme$Values`).colorScheme.onSurfaceVariant
                    } else {
                        composer.startReplaceGroup(1256347137)
                        color = (composer.consume(local) as `MaterialTheme$Values`).colorScheme.error
                    }
                    composer.end(false)
                    // The text is always drawn in the theme's bodySmall style.
                    TextKt.Text_Nvy7gAk(text, null, color, 0L, 0L, null, 0L, 0, false, 0, 0, bodySmall,
                        composer, 0, 0, 131066)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Every case returns Unit; case 3 draws directly and opens no groups.
        return Unit
    }
}
