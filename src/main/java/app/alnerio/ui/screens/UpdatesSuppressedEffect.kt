/*
 * Keeps caller-owned state in line with the suppressed apps: hideWhenEmpty turns showIgnored off
 * once the list is empty, and syncSuppressed writes the list into a given state.
 */
package app.alnerio.ui.screens

import androidx.compose.runtime.MutableState
import app.alnerio.data.model.FDroidApp

internal class UpdatesSuppressedEffect(
    private val suppressed: List<FDroidApp>,
    private val showIgnored: MutableState<Boolean>,
) {

    fun hideWhenEmpty() {
        // The flag is written only when it is still true.
        if (suppressed.isEmpty() && showIgnored.value) {
            showIgnored.value = false
        }
    }

    // Publishes the suppressed list into the given state.
    fun syncSuppressed(target: MutableState<List<FDroidApp>>) {
        target.value = suppressed
    }
}
