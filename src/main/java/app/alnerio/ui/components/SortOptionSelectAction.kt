/*
 * Wraps a chosen sort option as a no-argument callback: invoking it passes the captured option to
 * onSortChange, and both variants do exactly the same.
 */
package app.alnerio.ui.components

import app.alnerio.data.model.SortOption

class SortOptionSelectAction(val onSortChange: (SortOption) -> Unit, val option: SortOption, val variant: Byte) : Function0<Unit> {
    override operator fun invoke() {
        when (variant.toInt()) {
            0 -> {
                onSortChange(option)
            }
            else -> {
                onSortChange(option)
            }
        }
    }
}
