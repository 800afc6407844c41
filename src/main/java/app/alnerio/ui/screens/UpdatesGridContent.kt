/*
 * Lays out the updates screen as an adaptive vertical grid. UpdatesGridContent remembers one
 * UpdatesGridItemsContent built from its inputs and hands it to LazyVerticalGrid as the content
 * lambda. invoke then emits the sections in a fixed order: the not-synced placeholder, the header,
 * the up-to-date card, in-progress apps, apps with updates, ignored apps and installed apps.
 * Updates are split between in-progress and available by looking up each package in
 * stageByPackage. The visibility flags are MutableState holders whose values are read inside
 * invoke, not when the object is built.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.alnerio.ui.routes.UpdatesRouteActions
import app.alnerio.viewmodel.UpdatesUi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.alnerio.R
import app.alnerio.data.model.FDroidApp
import app.alnerio.install.TaskStage

@Composable
fun UpdatesGridContent(
  columns: GridCells.Adaptive,
  showPlaceholder: Boolean,
  pendingCount: Int,
  suppressedUpdates: List<AvailableAppUpdateItem>,
  uiState: UpdatesUi,
  stageByPackage: Map<String, InstallStage>,
  updateActions: UpdatesRouteActions,
  showIgnored: MutableState<Boolean>,
  ignoredUpdates: List<AvailableAppUpdateItem>,
  showInstalled: MutableState<Boolean>,
  hasUpdatesState: MutableState<Boolean>,
  isRefreshing: Boolean,
) {
  // The content object is rebuilt only when a key changes. The MutableState holders are keys by
  // identity, so changing their values keeps the same object. hasUpdatesState is passed in but is
  // not a key.
  val items = remember(
    showPlaceholder,
    pendingCount,
    suppressedUpdates,
    uiState,
    stageByPackage,
    updateActions,
    showIgnored,
    ignoredUpdates,
    showInstalled,
    isRefreshing,
  ) {
    UpdatesGridItemsContent(
      showPlaceholder = showPlaceholder,
      pendingCount = pendingCount,
      uiState = uiState,
      ignoredUpdates = ignoredUpdates,
      hasUpdatesState = hasUpdatesState,
      suppressedUpdates = suppressedUpdates,
      stageByPackage = stageByPackage,
      updateActions = updateActions,
      isRefreshing = isRefreshing,
      showIgnored = showIgnored,
      showInstalled = showInstalled,
    )
  }
  // Gaps and padding are fixed at 16dp horizontally and 12dp vertically. The column count comes
  // from the adaptive columns passed in.
  LazyVerticalGrid(
    columns = columns,
    modifier = Modifier.fillMaxSize(),
    contentPadding = PaddingValues(16.dp, 12.dp, 16.dp, 12.dp),
    horizontalArrangement = Arrangement.spacedBy(12.dp),
    verticalArrangement = Arrangement.spacedBy(12.dp),
    content = items,
  )
}

/**
 * Content lambda for the main updates LazyVerticalGrid.
 */
internal class UpdatesGridItemsContent(
    private val showPlaceholder: Boolean,
    private val pendingCount: Int,
    private val uiState: UpdatesUi,
    private val ignoredUpdates: List<AvailableAppUpdateItem>,
    private val hasUpdatesState: androidx.compose.runtime.MutableState<Boolean>,
    private val suppressedUpdates: List<AvailableAppUpdateItem>,
    private val stageByPackage: Map<String, InstallStage>,
    private val updateActions: UpdatesRouteActions,
    private val isRefreshing: Boolean,
    private val showIgnored: androidx.compose.runtime.MutableState<Boolean>,
    private val showInstalled: androidx.compose.runtime.MutableState<Boolean>,
) : (LazyGridScope) -> Unit {

    /**
     * Sections are appended in source order, so the order here is the on-screen order. Each
     * heading, header and card uses GridItemSpan(maxLineSpan) to fill a whole row, while each app
     * row takes one adaptive cell.
     */
    override fun invoke(content: LazyGridScope) {
        // The placeholder does not stop the later sections. With showPlaceholder true and no
        // updates, both the placeholder and the up-to-date card are emitted.
        if (showPlaceholder) {
            content.item(
                span = { GridItemSpan(maxLineSpan) },
            ) {
                Box(
                    modifier = Modifier.fillMaxSize().padding(32.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        stringResource(R.string.updates_empty_not_synced),
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }

        // ── Header ──────────────────────────────────────────────────────────────
        if (pendingCount > 0 && !hasUpdatesState.value) {
            // The header is shown only while pendingCount is positive and hasUpdatesState is
            // false. The same state holder is also handed to the header.
            content.item(
                span = { GridItemSpan(maxLineSpan) },
            ) {
                UpdatesHeaderContent(
                    pendingCount = pendingCount,
                    suppressedUpdates = suppressedUpdates,
                    hasUpdatesState = hasUpdatesState,
                )
            }
        }

        // ── Empty state ─────────────────────────────────────────────────────────
        if (uiState.updates.isEmpty()) {
            // The card is emitted whenever the update list is empty, whatever the ignored and
            // installed sections below contain.
            content.item(
                span = { GridItemSpan(maxLineSpan) },
            ) {
                EmptyUpdatesCard()
            }
        }

        // ── Update available section ─────────────────────────────────────────────
        val updates = uiState.updates
        // An app counts as pending when it has no stage or its stage is Finished or Cancelled.
        // inFlight uses the exact negation, so every update lands in exactly one list. Example:
        // stages {a: Finished, b: another stage} and updates [a, b, c] give pending [a, c] and
        // inFlight [b].
        val pending =
            updates.filter { app ->
                val stage = stageByPackage[app.packageName]
                stage == null || stage is TaskStage.Finished || stage is TaskStage.Cancelled
            }
        val inFlight =
            updates.filter { app ->
                val stage = stageByPackage[app.packageName]
                stage != null && stage !is TaskStage.Finished && stage !is TaskStage.Cancelled
            }

        if (inFlight.isNotEmpty()) {
            content.item(
                span = { GridItemSpan(maxLineSpan) },
            ) {
                // All section titles share one style: titleSmall in onSurfaceVariant, with 16dp
                // start, 12dp top and 4dp bottom padding.
                val title: String =
                    stringResource(R.string.updates_section_in_progress)
                Text(title, style = MaterialTheme.typography.titleSmall,
                    modifier = Modifier.padding(start = 16.dp, top = 12.dp, bottom = 4.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            // Keys carry a section prefix because grid keys must be unique across the whole grid.
            // A package appearing in two sections still gets distinct keys. An app moving from
            // pending to in-flight gets a new key instead of keeping its old item.
            content.items(
                count = inFlight.size,
                key = { i -> "inflight:${inFlight[i].packageName}" },
                contentType = { "app_inflight" },
            ) { index: Int ->
                with(UpdatesListItemContent(inFlight, stageByPackage, uiState, updateActions, isRefreshing, 1)) { invoke(index) }
            }
        }
        if (pending.isNotEmpty()) {
            // The spacer separates the two sections only when both of them are present.
            if (inFlight.isNotEmpty()) {
                content.item(
                    span = { GridItemSpan(maxLineSpan) },
                ) {
                    Spacer(modifier = Modifier.fillMaxWidth().height(8.dp))
                }
            }
            content.item(
                span = { GridItemSpan(maxLineSpan) },
            ) {
                val title: String =
                    stringResource(R.string.updates_section_update_available)
                Text(title, style = MaterialTheme.typography.titleSmall,
                    modifier = Modifier.padding(start = 16.dp, top = 12.dp, bottom = 4.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            // A distinct contentType lets the grid reuse compositions among pending rows, kept
            // apart from in-flight rows.
            content.items(
                count = pending.size,
                key = { i -> "update:${pending[i].packageName}" },
                contentType = { "app" },
            ) { index: Int ->
                with(UpdatesListItemContent(pending, stageByPackage, uiState, updateActions, isRefreshing, 1)) { invoke(index) }
            }
        }

        // ── Ignored updates ─────────────────────────────────────────────────────
        if (showIgnored.value && ignoredUpdates.isNotEmpty()) {
            content.item(
                span = { GridItemSpan(maxLineSpan) },
            ) {
                val title: String =
                    stringResource(R.string.updates_section_ignored)
                Text(title, style = MaterialTheme.typography.titleSmall,
                    modifier = Modifier.padding(start = 16.dp, top = 12.dp, bottom = 4.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            // Ignored rows are drawn with the same list item type and current stage map as
            // updates, but they declare no contentType.
            content.items(
                count = ignoredUpdates.size,
                key = { i -> "ignored:${ignoredUpdates[i].packageName}" },
            ) { index: Int ->
                with(UpdatesListItemContent(ignoredUpdates, stageByPackage, uiState, updateActions, isRefreshing, 1)) { invoke(index) }
            }
        }

        // ── Installed section ───────────────────────────────────────────────────
        if (uiState.installed.isNotEmpty()) {
            // The installed header appears whenever installed apps exist, even while collapsed,
            // and it receives showInstalled. Only the value check below decides whether the rows
            // are emitted.
            content.item(
                span = { GridItemSpan(maxLineSpan) },
            ) {
                UpdatesInstalledHeaderContent(
                    uiState = uiState,
                    showInstalled = showInstalled,
                )
            }
            if (showInstalled.value) {
                // Installed rows use UpdatesItemContent, not the list item used by the other
                // sections, and are keyed with an installed: prefix.
                content.items(
                    count = uiState.installed.size,
                    key = { i -> "installed:${uiState.installed[i].packageName}" },
                ) { index: Int ->
                    with(UpdatesItemContent(uiState.installed, uiState, updateActions)) { invoke(index) }
                }
            }
        }
    }
}

/** The empty state of the updates grid: nothing to update. */
@Composable
fun EmptyUpdatesCard() {
    // The card fills the cell it is given with 32dp padding and centres a title above a centred
    // subtitle.
    Box(
        modifier = Modifier.fillMaxSize().padding(32.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                stringResource(R.string.updates_up_to_date),
                style = MaterialTheme.typography.titleLarge,
            )
            Text(
                stringResource(R.string.updates_up_to_date_sub),
                modifier = Modifier.padding(top = 4.dp),
                textAlign = TextAlign.Center,
            )
        }
    }
}
