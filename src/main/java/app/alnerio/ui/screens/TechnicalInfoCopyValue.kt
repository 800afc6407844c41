package app.alnerio.ui.screens

import androidx.compose.ui.platform.AndroidClipboardImpl
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.text.AnnotatedString
import app.alnerio.ui.components.snackbar.SnackbarManager
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

/**
 * Copies a value to the clipboard and shows the "copied" snackbar.
 */
class TechnicalInfoCopyValue(
    @JvmField val clipboard: Clipboard,
    @JvmField val snackbarManager: SnackbarManager,
    @JvmField val copiedLabel: String,
) : FunctionReferenceImpl(1, Intrinsics.Kotlin::class.java, "copyValue",
        "TechnicalInfoDialog\$copyValue(Landroidx/compose/ui/platform/Clipboard;Lapp/alnerio/ui/components/snackbar/SnackbarManager;Ljava/lang/String;Ljava/lang/String;)V",
        0), (Any?) -> Any? {

    /**
     * The untyped entry point requires a String; any other argument throws ClassCastException.
     */
    override fun invoke(obj: Any?): Any? {
        invoke(obj as String)
        return Unit
    }

    /**
     * The clipboard is cast to AndroidClipboardImpl, so another Clipboard implementation throws
     * here before the snackbar is shown.
     */
    fun invoke(str: String) {
        (this.clipboard as AndroidClipboardImpl).androidClipboardManager.getClipboardManager()
                .setText(AnnotatedString(str))
        this.snackbarManager.show(this.copiedLabel)
    }
}
