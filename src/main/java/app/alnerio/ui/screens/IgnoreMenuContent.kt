/*
 * Passes all seven arguments unchanged and in the same order to IgnoreMenu, adding no state or
 * logic of its own.
 */
package app.alnerio.ui.screens

import androidx.compose.runtime.Composable
import app.alnerio.data.repository.AppUpdatePreference

@Composable
fun IgnoreMenuContent(
  preference: AppUpdatePreference?,
  id: Long,
  onFirst: () -> Unit,
  onSecond: () -> Unit,
  onThird: () -> Unit,
  onChange: (AppUpdatePreference?) -> Unit,
  flag: Boolean,
) {
  IgnoreMenu(
    preference,
    id,
    onFirst,
    onSecond,
    onThird,
    onChange,
    flag,
  )
}
