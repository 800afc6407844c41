/*
 * Slider change handler that rounds each incoming value to the step grid anchored at min, clamps
 * it, and writes it into the shared float state.
 */
package app.alnerio.ui.components.global

import androidx.compose.runtime.SnapshotMutableFloatStateImpl
import coil.size.Dimension

class SettingsDialogsKtExternalSyntheticLambda22(
    @JvmField val min: Float,
    @JvmField val step: Float,
    @JvmField val max: Float,
    @JvmField val state: SnapshotMutableFloatStateImpl,
) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        val floatValue = o as Float
        val min = this.min
        val step = this.step
        // Snaps the value to the nearest step and keeps it within [min, max]
        val coerceIn = Dimension.coerceIn(
            Math.rint(((floatValue - min) / step).toDouble()).toFloat() * step + min, min, max
        )
        // Example with min 0, step 0.5 and max 2: input 1.3 gives 2.6 steps, rint makes 3, so 1.5
        // is stored; input 2.4 rounds to 2.5 and is clamped to 2.
        state.floatValue = coerceIn
        return Unit
    }
}
