/*
 * Holds a Boolean and a Byte, and calls DebugOverlay with them whenever it is invoked with a
 * composer.
 */
package app.alnerio.ui.components

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater

// Restart lambda that recomposes DebugOverlay with its captured arguments.
public final class DebugOverlayLambda(
    public val visible: Boolean,
    public val multiParameterInvoke: Byte,
) : Function2<GapComposer, Int, Unit> {

    override fun invoke(composer: GapComposer, force: Int) {
        // The force argument is unused; the byte is widened to Int, and the flags always come from
        // 1.
        DebugOverlay(visible, multiParameterInvoke.toInt(), composer, Updater.updateChangedFlags(1))
    }
}
