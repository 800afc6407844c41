/*
 * Renders the body of a variant picker inside a column. It shows either a no-variants message or a
 * height-capped lazy list of variants. While showProgress is set, it follows these with a wavy
 * progress bar, a label for the current task stage and a cancel button.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.LinearWavyProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.alnerio.R
import app.alnerio.data.local.AppVariant
import app.alnerio.data.model.FDroidApp
import app.alnerio.install.TaskStage

/**
 * Implements a composable lambda with a ColumnScope receiver, so an instance can be passed
 * directly as column content.
 */
class BrowseScreenColumnContent(
  private val list: List<AppVariant>,
  private val showProgress: Boolean,
  private val onVariantClick: (AppVariant) -> Unit,
  private val progress: Float,
  private val stage: TaskStage?,
  private val onCancel: (FDroidApp) -> Unit,
  private val app: FDroidApp,
) : @Composable ColumnScope.() -> Unit {
  @OptIn(ExperimentalMaterial3ExpressiveApi::class)
  @Composable
  override fun invoke(scope: ColumnScope) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
      // An empty list shows only the message, but the progress section below still appears when
      // showProgress is true.
      if (list.isEmpty()) {
        Text(
          text = stringResource(R.string.no_variants_found),
          style = MaterialTheme.typography.bodyMedium,
          color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
      } else {
        // Capping the height at 420dp keeps a long variant list scrolling within its parent
        // instead of growing without bound.
        LazyColumn(
          modifier = Modifier.fillMaxWidth().heightIn(max = 420.dp),
          verticalArrangement = Arrangement.spacedBy(8.dp),
          content = remember(list, showProgress, onVariantClick) {
            BrowseScreenLambda15(
              list,
              showProgress,
              onVariantClick,
            )
          },
        )
      }
      if (showProgress) {
        Spacer(modifier = Modifier.height(6.dp))
        // The provider is remembered per progress value, so recompositions with the same fraction
        // reuse it.
        LinearWavyProgressIndicator(
          progress = remember(progress) { FixedFloatProvider(progress, 0) },
          modifier = Modifier.fillMaxWidth(),
        )
        Spacer(modifier = Modifier.height(4.dp))
        Row(
          modifier = Modifier.fillMaxWidth(),
          horizontalArrangement = Arrangement.SpaceBetween,
        ) {
          // A null stage, or any stage not listed here, gives an empty label; the cancel button
          // still sits at the far end because of SpaceBetween.
          val labelRes =
            when (stage) {
              is TaskStage.Downloading -> stringResource(R.string.downloading)
              is TaskStage.Verifying -> stringResource(R.string.verifying)
              is TaskStage.Queued -> stringResource(R.string.waiting_queue)
              is TaskStage.Installing -> stringResource(R.string.installing)
              is TaskStage.NeedsConfirmation -> stringResource(R.string.waiting_confirmation)
              else -> ""
            }
          Text(
            text = labelRes,
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
          )
          // The click action is cached per callback and app pair and is bound to the app captured
          // at construction.
          TextButton(
            onClick = remember(onCancel, app) { AppClickAction(onCancel, app, 0) },
            colors =
              ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error),
            content = cancelButtonContent,
          )
        }
      }
    }
  }
}
