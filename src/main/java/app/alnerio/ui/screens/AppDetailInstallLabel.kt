/*
 * Install button label that reads "Installed" or "Install" from the flag given at construction.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

public class AppDetailInstallLabel(
    private val installed: Boolean
) {
  @Composable
  public operator fun invoke(scope: RowScope) {
      Text(
              text = if (installed) "Installed" else "Install"
          )
  }
}
