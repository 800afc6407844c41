/*
 * Recomposes one technical info row by calling TechRow_ww6aTOc again with the label, value, copy
 * callback, color and flags it captured.
 */
package app.alnerio.ui.screens

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater

/**
 * Restart lambda that recomposes a single technical info row with its captured arguments.
 */
class TechnicalInfoDialogKtExternalSyntheticLambda4(
    @JvmField val label: String,
    @JvmField val value: String,
    @JvmField val onCopy: (String) -> Unit,
    @JvmField val color: Long,
    @JvmField val changed: Int,
    defaults: Int,
) : (Any?, Any?) -> Any? {
    /**
     * Only the low 8 bits of defaults survive this Byte conversion before being widened back to
     * Int for the call.
     */
    @JvmField val defaults: Byte = defaults.toByte()

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as GapComposer
        // Bit 0 is set on the saved flags before updateChangedFlags adjusts them for the restarted
        // call.
        val updateChangedFlags = Updater.updateChangedFlags(changed or 1)
        BrowseScreenKt.TechRow_ww6aTOc(label, value, onCopy, color, composer, updateChangedFlags, defaults.toInt())
        return Unit
    }
}
