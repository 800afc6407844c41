/*
 * Adapts a SelectionDialog call into a no-argument composable lambda object. It passes the title,
 * the untyped items, the current selection and the three callbacks through unchanged, and keeps no
 * state of its own.
 */
package app.alnerio.ui.components.global

import androidx.compose.runtime.Composable

internal class SettingsSelectionDialogContent(
    private val title: String,

    private val items: List<*>,
    private val selected: Any?,
    private val onSelect: ((Any?) -> Unit),
    private val onDismiss: () -> Unit,
    private val onConfirm: (Any?) -> Unit,
) : @Composable () -> Unit {
    @Composable override fun invoke() {
        SelectionDialog(
            title = title,
            items = items,
            selected = selected,
            onSelect = onSelect,
            onDismiss = onDismiss,
            onConfirm = onConfirm,
        )
    }
}
