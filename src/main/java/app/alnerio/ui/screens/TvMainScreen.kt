package app.alnerio.ui.screens

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import app.alnerio.helper.RequestFocusOnKey
import app.alnerio.ui.components.TvNavigationSidebar

/**
 * The TV layout: the tab sidebar on the left and the current screen beside it. [tabKey] names the
 * screen on top of the back stack; each time it changes, focus moves into the new screen.
 */
@Composable
fun TvMainScreen(
    selectedIndex: Int,
    tabKey: String,
    onNavigate: (Int) -> Unit,
    content: @Composable () -> Unit,
) {
    val contentFocus = remember { FocusRequester() }
    Row(modifier = Modifier.fillMaxSize()) {
        Surface(
            modifier = Modifier.width(260.dp).fillMaxHeight(),
            color = MaterialTheme.colorScheme.surfaceContainerLow,
        ) {
            TvNavigationSidebar(selectedIndex, onNavigate)
        }
        VerticalDivider()
        Box(
            modifier = Modifier.weight(1f).focusRequester(contentFocus).focusGroup(),
            contentAlignment = Alignment.TopStart,
        ) {
            content()
        }
    }
    RequestFocusOnKey(tabKey, contentFocus)
}
