/*
 * Four suspend extension helpers that share no state and do not call one another: two store a
 * reverse-sort flag through their view model's settings, one copies selected text to the
 * clipboard, and one clears focus after a short pause. In the last two, the reverse flag switches
 * on the extra step.
 */
package app.alnerio.viewmodel

import androidx.compose.foundation.internal.toClipEntry
import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.focus.FocusOwnerImpl
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.getSelectedText

import kotlinx.coroutines.delay

private suspend fun BrowseViewModel.setReverseSortSetting(reverse: Boolean) {
    // The copy changes only settingsReverseSort and keeps every other setting.
    settings.updateSettings { it.copy(settingsReverseSort = reverse) }
}

private suspend fun TextFieldSelectionManager.copySelectedText(reverse: Boolean) {
    // A collapsed selection or password-masked text yields null, so nothing is copied.
    val copiedText: AnnotatedString? = if (value.selection.collapsed || visualTransformation is PasswordVisualTransformation) {
        null
    } else {
        value.getSelectedText().also {
            if (reverse) {
                // Collapse the selection to its end once the text has been taken
                val end = value.selection.max
                // Selection 2..5 becomes 5..5, keeping the same annotated text.
                val collapsedValue = createTextFieldValue(value.annotatedString, TextRange(end, end))
                onValueChange(collapsedValue)
                handleState = HandleState.None
            }
        }
    }
    // Null text, or a missing clipboard, skips the write.
    copiedText?.let { text -> clipboard?.setClipEntry(text.toClipEntry()) }
}

private suspend fun FocusOwner.clearFocusAfterDelay(reverse: Boolean) {
    // When reverse is false, it returns at once without waiting.
    if (!reverse) return
    delay(100)
    (this as FocusOwnerImpl).clearFocus(FocusDirection.Exit, false, true)
}

private suspend fun FavoritesViewModel.setFavoritesReverseSort(reverse: Boolean) {
    settings.updateSettings { it.copy(favoritesReverseSort = reverse) }
}
