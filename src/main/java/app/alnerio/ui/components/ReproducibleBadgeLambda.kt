package app.alnerio.ui.components

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import app.alnerio.ui.screens.ReproducibleBadge

// Restart lambda that recomposes ReproducibleBadge; the captured byte holds its change flags.
public final class ReproducibleBadgeLambda(
    public val visible: Boolean,
    public val multiParameterInvoke: Byte,
) : Function2<GapComposer, Int, Unit> {

    override fun invoke(composer: GapComposer, force: Int) {
        // Or-ing 1 means the value handed to updateChangedFlags always has its lowest bit set,
        // whatever the captured byte holds.
        ReproducibleBadge(visible, composer, Updater.updateChangedFlags(multiParameterInvoke.toInt() or 1))
    }
}
