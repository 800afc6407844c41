package app.alnerio.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.rememberLifecycleOwner
import androidx.navigation3.runtime.NavEntry

/** Label of the button that shows or hides the details. */
internal fun detailsToggleLabel(showDetails: MutableState<Boolean>): @Composable RowScope.() -> Unit = {
    Text(if (showDetails.value) "Hide details" else "Show details")
}

/**
 * Shows an entry under its own lifecycle owner: resumed while the entry is among
 * [visibleEntries], otherwise held at created.
 */
internal fun lifecycleAwareEntryContent(
    visibleEntries: MutableState<List<NavEntry<*>>>,
): @Composable (NavEntry<*>) -> Unit = { entry ->
    val entries = visibleEntries.value
    val isSameEntry = remember(entry) { { other: NavEntry<*> -> other.contentKey == entry.contentKey } }
    val maxLifecycle = if (entries.any(isSameEntry)) Lifecycle.State.RESUMED else Lifecycle.State.CREATED
    val owner = rememberLifecycleOwner(maxLifecycle)
    CompositionLocalProvider(LocalLifecycleOwner provides owner) {
        // Code inside the entry sees this owner, so its lifecycle is capped at CREATED while no
        // visible entry shares its contentKey, and may resume once one does. Matching is by key,
        // not by entry instance.
        entry.Content()
    }
}
