/*
 * Renders one row for an app variant picked from a list by position. It shows the repository name,
 * the version and size line, an optional reproducible flag and an incompatibility label. The whole
 * surface and the trailing button both call the same install callback. Both are disabled while the
 * variant is incompatible or work is in progress.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.alnerio.R
import app.alnerio.data.local.AppVariant

@Composable
fun InstallVariantItem(
    variants: List<AppVariant>,
    index: Int,
    isWorking: Boolean,
    onInstall: (AppVariant) -> Unit,
    showReproducible: Boolean = false,
) {
    // Indexing the list directly throws if index is outside the bounds of variants, so callers
    // must pass a valid position.
    val variant = variants[index]
    val isCompatible = variant.isCompatible
    // Keyed on onInstall and variant, so the same lambda instance is reused across recompositions
    // until either changes, and both click targets share it.
    val installVariant = remember(onInstall, variant) { { onInstall(variant) } }
    // The enabled rule here matches the Button's, so tapping the row and tapping the button are
    // allowed in exactly the same cases.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .focusable()
            .semantics { role = Role.Button }
            .clickable(enabled = isCompatible && !isWorking, onClick = installVariant),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surfaceContainerLow,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // Weight 1f gives the text column all width left after the button, so long names wrap
            // instead of pushing the button off the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = variant.repositoryName,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                )
                // For versionName "1.2" and versionCode 12 this reads "v1.2 (12) • " followed by
                // the text formatBytes returns for size.
                Text(
                    text = "v${variant.versionName} (${variant.versionCode}) • ${variant.size.formatBytes()}",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // Passes true only when the caller opts in and the variant itself is marked
                // reproducible.
                ReproducibleBadge(showReproducible && variant.reproducible)
                // Shown only for incompatible variants, giving the visible reason the row and
                // button are disabled.
                if (!isCompatible) {
                    Text(
                        text = stringResource(R.string.incompatible),
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.error,
                    )
                }
            }

            Button(
                onClick = installVariant,
                enabled = isCompatible && !isWorking,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    contentColor = MaterialTheme.colorScheme.onPrimary,
                ),
                content = {
                    Text(
                        text = stringResource(R.string.install),
                    )
                },
            )
        }
    }
}
