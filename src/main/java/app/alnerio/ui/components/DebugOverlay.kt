/*
 * A semi-transparent panel at the bottom of the screen that appends each line from DebugLog.lines
 * as it arrives and keeps only the newest maxLines of them. Up and down buttons scroll the panel
 * by hand, and it also scrolls down by itself after each new line. The early return comes before
 * every remember call, so hiding the overlay drops its list, scroll state and collection, and
 * showing it again starts with an empty list.
 */
package app.alnerio.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import app.alnerio.R
import app.alnerio.helper.DebugLog
import kotlinx.coroutines.launch

/** The last [maxLines] lines of [DebugLog] over the bottom of the screen, while [visible]. */
@Composable
fun DebugOverlay(visible: Boolean, maxLines: Int = 50) {
    if (!visible) return
    val lines = remember { mutableStateListOf<String>() }
    val scroll = rememberScrollState()
    val scope = rememberCoroutineScope()
    // The collection restarts if maxLines changes. Lines already in the list are kept and are
    // trimmed when the next line arrives.
    LaunchedEffect(maxLines) {
        DebugLog.lines.collect { line ->
            lines.add(line)
            // This is a loop, not a single removal, so a lower limit is reached at once. For
            // example, with 50 lines kept and maxLines lowered to 10, the next line makes 51, and
            // 41 are removed from the front.
            while (lines.size > maxLines) lines.removeAt(0)
            // Runs inside the collecting coroutine after each line, so the panel follows new
            // output.
            scrollDown(scroll)
        }
    }
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        // The panel is at most 200dp tall; longer content scrolls inside it.
        Column(
            modifier = Modifier.fillMaxWidth().heightIn(max = 200.dp)
                .background(Color.Black.copy(alpha = 0.7f))
                .padding(horizontal = 8.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    stringResource(R.string.debug_log),
                    color = Color.White,
                    style = MaterialTheme.typography.labelMedium,
                    modifier = Modifier.weight(1f),
                )
                // The button actions run in the composition's coroutine scope, which is cancelled
                // when the overlay leaves composition.
                IconButton(onClick = { scope.launch { scrollUp(scroll) } }) {
                    Icon(Icons.Filled.KeyboardArrowUp, stringResource(R.string.scroll_up), tint = Color.White)
                }
                IconButton(onClick = { scope.launch { scrollDownClamped(scroll) } }) {
                    Icon(Icons.Filled.KeyboardArrowDown, stringResource(R.string.scroll_down), tint = Color.White)
                }
            }
            // This column uses the same scroll state as the buttons and the automatic scroll, so
            // all three move one view.
            Column(modifier = Modifier.verticalScroll(scroll)) {
                // Every kept line is composed, not lazily, so maxLines also limits how much is
                // drawn.
                lines.forEach { line ->
                    Text(line, color = Color.White, fontFamily = FontFamily.Monospace, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}
