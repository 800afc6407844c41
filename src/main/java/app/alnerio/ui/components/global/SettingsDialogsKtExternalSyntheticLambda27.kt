package app.alnerio.ui.components.global

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.window.DialogProperties

class SettingsDialogsKtExternalSyntheticLambda27(
    @JvmField val onDismiss: Function0<Any?>,
    @JvmField val title: String,
    @JvmField val content: ComposableLambdaImpl,
    @JvmField val confirmButton: Function2<Any?, Any?, Any?>,
    @JvmField val properties: DialogProperties,
    @JvmField val dismissButton: ComposableLambdaImpl,
    @JvmField val changed: Int,
    defaultMask: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * Narrowed to Byte, so only the low 8 bits of defaultMask reach AlnerioDialog.
     */
    @JvmField val defaultMask: Byte = defaultMask.toByte()

    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as GapComposer
        // Calls AlnerioDialog again with the captured arguments. Bit 0 is set on changed, and
        // defaultMask passes through unchanged.
        val updateChangedFlags = Updater.updateChangedFlags(changed or 1)
        AlnerioDialog(
            onDismiss, title, content, confirmButton, properties, dismissButton, composer, updateChangedFlags,
            defaultMask.toInt()
        )
        return Unit
    }
}
