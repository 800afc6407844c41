/*
 * A callable object that the dialog keeps in a remembered slot, so every copy action reuses one
 * instance until its inputs change.
 */
package app.alnerio.ui.screens

import android.content.ClipData
import androidx.compose.ui.platform.Clipboard
import app.alnerio.ui.components.snackbar.SnackbarManager

/**
 * Copies a value to the clipboard and shows the "copied" snackbar.
 */
class TechnicalInfoCopyValue(
    @JvmField val clipboard: Clipboard,
    @JvmField val snackbarManager: SnackbarManager,
    @JvmField val copiedLabel: String,
) : (String) -> Unit {

    override fun invoke(value: String) {
        // The same copiedLabel names the clip and becomes the snackbar text.
        clipboard.nativeClipboard.setPrimaryClip(ClipData.newPlainText(copiedLabel, value))
        this.snackbarManager.show(this.copiedLabel)
    }
}
