/*
 * Supplies a dialog's actions slot as a single Save text button in the primary color. Its click
 * handler is built from the save callback, the original config and the edited name, address,
 * fingerprint and testing states.
 */
package app.alnerio.ui.screens

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.alnerio.data.local.RepoConfig

class BrowseScreenDialogActions(
  private val onSave: (RepoConfig) -> Unit,
  private val config: RepoConfig,
  private val editedName: MutableState<String>,
  private val editedAddress: MutableState<String>,
  private val editedFingerprint: MutableState<String?>,
  private val isTesting: MutableState<Boolean>,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    TextButton(
      onClick = remember(onSave, config) {
        // Only onSave and config are keys, so the same state holders must keep being supplied for
        // the cached handler to stay in step.
        RepositorySettingsScreenLambda36(
          onSave,
          config,
          editedName,
          editedAddress,
          editedFingerprint,
          isTesting,
          0,
        )
      },
      colors =
        ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.primary),
      content = saveButtonContent,
    )
  }
}
