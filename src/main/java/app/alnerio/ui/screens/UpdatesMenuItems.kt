/*
 * Fills an updates dropdown with either one first item or a second and a third item, followed by a
 * metered-network item. Every click first sets state to false and then runs its action.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.alnerio.data.repository.AppUpdatePreference

@Composable
fun ColumnScope.UpdatesMenuItems(
  showSingle: Boolean,
  onFirst: () -> Unit,
  onSecond: () -> Unit,
  onThird: () -> Unit,
  preference: AppUpdatePreference?,
  onMetered: (AppUpdatePreference?) -> Unit,
  state: MutableState<Boolean>,
) {
  if (showSingle) {
    val onClick: () -> Unit = remember(onFirst) { { state.value = false; onFirst() } }
    DropdownMenuItem(text = firstItemText, onClick)
  } else {
    val onClick: () -> Unit = remember(onSecond) { { state.value = false; onSecond() } }
    DropdownMenuItem(text = secondItemText, onClick)
    val onThirdClick: () -> Unit = remember(onThird) { { state.value = false; onThird() } }
    DropdownMenuItem(text = thirdItemText, onThirdClick)
  }
  // The trailing icon appears only when preference is non-null and updateOverMetered is true.
  val impl = if (preference?.updateOverMetered == true) {
    meteredTrailingIcon
  } else {
    null
  }
  // preference is a key as well, so onMetered receives the preference current at this composition.
  val onToggle: () -> Unit = remember(onMetered, preference) {
    { state.value = false; onMetered(preference) }
  }
  DropdownMenuItem(text = meteredItemText, onClick = onToggle, trailingIcon = impl)
}
