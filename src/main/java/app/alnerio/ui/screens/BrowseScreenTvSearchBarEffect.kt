/*
 * Moves focus to a search field: while editing in a focused window it focuses the field and opens
 * the keyboard, and after editing ends it refocuses the field once.
 */
package app.alnerio.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.alnerio.helper.safeRequestFocus
import kotlinx.coroutines.CoroutineScope

class BrowseScreenTvSearchBarEffect(
    private var windowFocused: Boolean,
    private var fieldFocusRequester: FocusRequester,
    private var keyboard: SoftwareKeyboardController?,
    private var editing: MutableState<Boolean>,
    private var restoreFocusAfterEdit: MutableState<Boolean>
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        when {
            editing.value && windowFocused -> {
                // Wait for the next frame before moving focus.
                withFrameNanos { }
                // The keyboard opens only if the focus request succeeds.
                if (fieldFocusRequester.safeRequestFocus()) {
                    keyboard?.show()
                }
            }

            // Editing takes priority, so this runs only once editing is off.
            !editing.value && restoreFocusAfterEdit.value -> {
                withFrameNanos { }
                fieldFocusRequester.safeRequestFocus()
                // Cleared even if the request failed, so the restore is tried only once.
                restoreFocusAfterEdit.value = false
            }
        }
    }

}
