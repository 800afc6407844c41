/*
 * Wraps a call to AdaptiveAppCard as a two-argument function. Each invoke casts the first argument
 * to the composer and replays the captured app, handle flag, callbacks and default flags.
 */
package app.alnerio.ui.components

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater

import app.alnerio.data.model.FDroidApp

import kotlin.Unit
import kotlin.jvm.functions.Function2

class AdaptiveAppCardLambda(
    private val app: FDroidApp,
    private val isLocalHandle: Boolean,
    private val onClick: () -> kotlin.Unit,
    private val onLongClick: () -> kotlin.Unit,
    private val changedFlags: kotlin.Int,
    private val defaultFlags: kotlin.Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(a: Any?, b: Any?): Any? {
        val composer = a as GapComposer
        // Sets the lowest bit of the captured flags before updateChangedFlags; defaultFlags passes
        // through unchanged.
        val updateChangedFlags = Updater.updateChangedFlags(changedFlags or 0x1)
        AdaptiveAppCard(app, isLocalHandle, onClick, onLongClick,
            composer, updateChangedFlags, defaultFlags)
        return Unit
    }
}
