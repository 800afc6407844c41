/*
 * Re-invokes SortDialog with the five arguments captured from its previous call, so that one scope
 * can be run again; changed or 1 sets bit 0, the force bit, before updateChangedFlags adjusts the
 * flags.
 */
package app.alnerio.ui.components

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater

import app.alnerio.data.model.SortOption

class SortDialogLambda2(
    val sortOption: SortOption,
    val reverseOrder: Boolean,
    val onSortChange: (SortOption) -> Unit,
    val onReverseChange: (Boolean) -> Unit,
    val onDismiss: () -> Unit,
    val changed: Int
) : Function2<GapComposer, Int, Unit> {
    override operator fun invoke(composer: GapComposer, force: Int) {
        val updateChangedFlags = Updater.updateChangedFlags(changed or 1)
        AppCardsKt.SortDialog(sortOption, reverseOrder, onSortChange, onReverseChange, onDismiss, composer, updateChangedFlags)
    }
}
