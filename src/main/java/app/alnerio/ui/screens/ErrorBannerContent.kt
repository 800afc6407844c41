/*
 * Builds the installation-errors banner for a grid cell by formatting the error count into a
 * localized string and giving ErrorBanner a remembered callback that sets dismissState to false.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.alnerio.R

@Composable
fun LazyGridItemScope.ErrorBannerContent(
  count: Int,
  items: List<*>,
  dismissState: MutableState<Boolean>,
) {
  val arg = stringResource(R.string.installation_errors, count)
  val onDismiss: () -> Unit = remember { { dismissState.value = false } }
  ErrorBanner(arg, items, onDismiss)
}
