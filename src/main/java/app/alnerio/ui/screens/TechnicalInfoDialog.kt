/*
 * Shows a dialog of technical details about one app. The TechnicalInfo is built on the IO
 * dispatcher while the dialog shows an "unknown" placeholder, and it is rebuilt when the app or
 * variant changes. Each row is a label over its value. Tapping a row hands its value to a copy
 * callback built from the clipboard, the snackbar manager and the localized "copied" text. The
 * permissions section lists each permission by its last name segment and colours dangerous ones
 * with the error colour.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.alnerio.R
import app.alnerio.data.local.AppVariant
import app.alnerio.data.model.FDroidApp
import app.alnerio.ui.components.snackbar.SnackbarManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.compose.koinInject

/** The package's data from the index and the PackageManager; tapping a row copies its value. */
@Composable
fun TechnicalInfoDialog(app: FDroidApp, variant: AppVariant?, onDismiss: () -> Unit) {
    val context = LocalContext.current
    // produceState starts at null and restarts its producer whenever app or variant changes, so a
    // stale result is replaced instead of kept.
    val info by produceState<TechnicalInfo?>(null, app, variant) {
        value = withContext(Dispatchers.IO) { buildTechnicalInfo(context, app, variant) }
    }
    val clipboard = LocalClipboard.current
    val snackbarManager = koinInject<SnackbarManager>()
    val copiedLabel = stringResource(R.string.copied)
    // Keyed on its three inputs, so the copy callback is rebuilt only when the clipboard, manager
    // or label text changes.
    val onCopy = remember(clipboard, snackbarManager, copiedLabel) { TechnicalInfoCopyValue(clipboard, snackbarManager, copiedLabel) }
    val focusRequester = remember { FocusRequester() }
    Dialog(onDismissRequest = onDismiss) {
        Surface(Modifier.fillMaxWidth().padding(24.dp), shape = MaterialTheme.shapes.extraLarge) {
            Column(Modifier.padding(24.dp)) {
                Text(stringResource(R.string.technical_info), style = MaterialTheme.typography.headlineSmall)
                Spacer(Modifier.height(16.dp))
                Column(
                    Modifier.heightIn(max = (LocalConfiguration.current.screenHeightDp * 0.6f).dp)
                        .verticalScroll(rememberScrollState()),
                ) {
                    val current = info
                    if (current == null) {
                        Text(stringResource(R.string.unknown), color = MaterialTheme.colorScheme.onSurfaceVariant)
                    } else {
                        TechnicalInfoContent(current, onCopy)
                    }
                }
                Spacer(Modifier.height(16.dp))
                TextButton(onClick = onDismiss, modifier = Modifier.fillMaxWidth().focusRequester(focusRequester)) {
                    Text(stringResource(R.string.close))
                }
            }
        }
    }
    // Focus moves to Close once, on first composition. runCatching keeps a request made before the
    // button is attached from throwing out of the effect.
    LaunchedEffect(Unit) { runCatching { focusRequester.requestFocus() } }
}

@Composable
private fun TechnicalInfoContent(info: TechnicalInfo, onCopy: (String) -> Unit) {
    // Resolved once and reused for every nullable field below, so a missing value shows the same
    // "unknown" text.
    val unknown = stringResource(R.string.unknown)
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        TechRow(stringResource(R.string.tech_package), info.packageName, onCopy)
        TechRow(stringResource(R.string.tech_index_version), info.indexVersion, onCopy)
        TechRow(stringResource(R.string.tech_installed_version), info.installedVersion ?: unknown, onCopy)
        TechRow(stringResource(R.string.signer_fingerprint), info.signerFingerprint ?: unknown, onCopy)
        TechRow(stringResource(R.string.tech_apk_sha256), info.apkSha256 ?: unknown, onCopy)
        TechRow(stringResource(R.string.tech_size), formatBytes(info.size), onCopy)
        TechRow(stringResource(R.string.tech_repository), info.repositoryName, onCopy)
        val permissions = info.permissions
        // The section, heading included, appears only when the list is non-null and has at least
        // one entry.
        if (!permissions.isNullOrEmpty()) {
            Text(stringResource(R.string.tech_permissions), style = MaterialTheme.typography.titleSmall)
            val dangerous = stringResource(R.string.tech_dangerous)
            for (permission in permissions) {
                // listOfNotNull drops a missing description and, for non-dangerous permissions,
                // the dangerous label. A dangerous permission without a description yields
                // "name\n" followed by the label.
                val value = listOfNotNull(permission.name, permission.description, dangerous.takeIf { permission.dangerous })
                    .joinToString("\n")
                // The label is the text after the last dot, so "android.permission.CAMERA" shows
                // as "CAMERA". A name without a dot is shown whole.
                TechRow(permission.name.substringAfterLast('.'), value, onCopy,
                    if (permission.dangerous) MaterialTheme.colorScheme.error else Color.Unspecified)
            }
        }
    }
}

@Composable
private fun TechRow(label: String, value: String, onCopy: (String) -> Unit, color: Color = Color.Unspecified) {
    // The whole padded row is the tap target, and it copies exactly the text shown, including all
    // joined permission lines.
    Column(Modifier.fillMaxWidth().clickable { onCopy(value) }.padding(vertical = 4.dp)) {
        Text(label, style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.primary)
        Text(value, style = MaterialTheme.typography.bodySmall, color = color)
    }
}
