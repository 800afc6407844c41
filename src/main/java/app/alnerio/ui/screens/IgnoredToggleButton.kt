/*
 * Builds a composable for an animated-visibility scope that draws an outlined button flipping the
 * shared showIgnored flag; the label shows the hide or show string, each formatted with the
 * ignored list's size.
 */
package app.alnerio.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.alnerio.R

/** Button that shows or hides the ignored updates; its label carries their count. */
internal fun ignoredToggleButton(
    ignored: List<*>,
    showIgnored: MutableState<Boolean>,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    val onToggle = remember(showIgnored) { { showIgnored.value = !showIgnored.value } }
    OutlinedButton(onClick = onToggle) {
        // The label is read from showIgnored on each recomposition, so a click re-renders it.
        Text(
            stringResource(
                if (showIgnored.value) R.string.hide_ignored else R.string.show_ignored,
                ignored.size,
            )
        )
    }
}
