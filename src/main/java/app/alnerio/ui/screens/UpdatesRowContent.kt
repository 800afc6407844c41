/*
 * Fills a row's trailing actions on the updates screen. While showProgress is true, it shows a
 * wavy progress indicator and a cancel-all text button in the error colour. Otherwise it offers an
 * update-all button when updates exist. In both cases an install-errors action animates in and out
 * with the error list.
 */
package app.alnerio.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularWavyProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.alnerio.ui.routes.UpdatesRouteActions
import app.alnerio.viewmodel.UpdatesUi

@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun RowScope.UpdatesRowContent(
  showProgress: Boolean,
  ui: UpdatesUi,
  actions: UpdatesRouteActions,
  list: List<*>,
  progress: Float,
  listState: MutableState<Boolean>,
) {
  if (showProgress) {
    Row(
      horizontalArrangement = Arrangement.spacedBy(8.dp),
      verticalAlignment = Alignment.CenterVertically,
      modifier = Modifier.padding(end = 8.dp),
    ) {
      // The lambda is keyed on progress, so each new progress value produces a fresh lambda that
      // returns it.
      val onProgress: () -> Float = remember(progress) { { progress } }
      CircularWavyProgressIndicator(progress = onProgress, modifier = Modifier.size(24.dp))
      // Cancelling goes through actions.cancelAll, and the lambda is rebuilt only when actions
      // changes.
      val onClick: () -> Unit = remember(actions) { { actions.cancelAll() } }
      TextButton(
        onClick = onClick,
        colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error),
        content = errorTextButtonContent,
      )
    }
  } else {
    // With no progress shown and no updates, nothing appears on this side of the row.
    if (ui.updates.isNotEmpty()) {
      Button(
        onClick = {
          actions.updateAll()
        },
        modifier = Modifier.padding(end = 8.dp),
        content = { UpdateAllButtonContent(ui) },
      )
    }
  }
  // The action is visible whenever the list is non-empty, whatever showProgress is. listState is
  // passed through to InstallErrorsAction.
  AnimatedVisibility(
    visible = !list.isEmpty(),
    content = { InstallErrorsAction(listState, list) },
  )
}
