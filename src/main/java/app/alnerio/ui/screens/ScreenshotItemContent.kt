/*
 * Shows one screenshot in a lazy row as an image loaded from its URL. Tapping it writes the item's
 * index into the shared selectedIndex state and sets showViewer to true, so code that observes
 * those two states can open a viewer on that screenshot. Both states belong to the caller and are
 * only written here.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.alnerio.R
import coil.compose.AsyncImage

/**
 * Item content for the screenshots row on the app detail screen.
 */
internal class ScreenshotItemContent(
    private val screenshots: List<String>,
    private val selectedIndex: MutableIntState,
    private val showViewer: MutableState<Boolean>,
) {

    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // The index must be within the screenshots list, or the lookup throws.
        val url = screenshots[index]
        // Only upper limits are set: a 100×150 image keeps its size, while a 600×1200 one is held
        // within 200×400 dp.
        val modifier = Modifier.widthIn(max = 200.dp).heightIn(max = 400.dp)
        // Keyed on both states and the index, so the same lambda is kept across recompositions and
        // rebuilt only when one of these changes.
        val onClick = remember(selectedIndex, index, showViewer) {
            {
                selectedIndex.intValue = index
                showViewer.value = true
            }
        }
        // The placeholder drawable is shown both while loading and when the load fails.
        AsyncImage(
            model = url,
            contentDescription = null,
            modifier = modifier.clickable(onClick = onClick),
            placeholder = painterResource(R.drawable.ic_app_placeholder),
            error = painterResource(R.drawable.ic_app_placeholder),
        )
    }
}
