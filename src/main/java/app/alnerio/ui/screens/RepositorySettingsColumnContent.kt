/*
 * Lays out a repository's advanced settings: basic-auth username and password, an editable list of
 * custom mirrors, the signer fingerprint and a download base URL. Every editable value is a
 * MutableState owned by the caller. Each field writes straight into its state on every keystroke,
 * and nothing here validates or saves them. The caller reads the states back when it commits the
 * settings. The fingerprint and the placeholder text are read-only inputs.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.alnerio.R

@Composable
fun ColumnScope.RepositorySettingsColumnContent(
    username: MutableState<String>,
    password: MutableState<String>,
    mirrors: MutableState<List<String>>,
    newMirror: MutableState<String>,
    hasFingerprint: Boolean,
    fingerprint: String,
    downloadBase: MutableState<String>,
    downloadBaseText: String,
) {
    Column {
        Text(
            stringResource(R.string.basic_auth),
            style = MaterialTheme.typography.labelLarge,
        )
        Spacer(modifier = Modifier.height(6.dp))
        // Text is stored exactly as typed, with no trimming, unlike new mirror entries.
        OutlinedTextField(
            value = username.value,
            onValueChange = { username.value = it },
            label = { Text(stringResource(R.string.username_label)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(modifier = Modifier.height(8.dp))
        // PasswordVisualTransformation only masks what is drawn on screen; password.value still
        // holds the plain text the user entered.
        OutlinedTextField(
            value = password.value,
            onValueChange = { password.value = it },
            label = { Text(stringResource(R.string.password_label)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
            visualTransformation = PasswordVisualTransformation(),
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            stringResource(R.string.custom_mirrors),
            style = MaterialTheme.typography.labelLarge,
        )
        // One row per mirror, in list order. Each row has a delete button for that entry.
        mirrors.value.forEach { mirror ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    mirror,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.weight(1f),
                )
                IconButton(
                    onClick = {
                        mirrors.value = mirrors.value - mirror
                    },
                    modifier = Modifier.size(36.dp),
                ) {
                    Icon(
                        imageVector = Icons.Default.Delete,
                        contentDescription = "Remove",
                        modifier = Modifier.size(18.dp),
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            OutlinedTextField(
                value = newMirror.value,
                onValueChange = { newMirror.value = it },
                label = { Text(stringResource(R.string.mirror_label)) },
                placeholder = { Text(stringResource(R.string.mirror_placeholder)) },
                singleLine = true,
                modifier = Modifier.weight(1f),
            )
            IconButton(
                onClick = {
                    val trimmed = newMirror.value.trim()
                    if (trimmed.isNotBlank()) {
                        mirrors.value = mirrors.value + trimmed
                        // The input is cleared only after a successful add, so a blank entry
                        // leaves the field untouched.
                        newMirror.value = ""
                    }
                },
                modifier = Modifier.size(48.dp),
                enabled = newMirror.value.isNotBlank(),
            ) {
                Icon(
                    imageVector = Icons.Default.Add,
                    contentDescription = "Add mirror",
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.signer_fingerprint),
            style = MaterialTheme.typography.labelLarge,
        )
        // Wrapping the text in SelectionContainer lets the user select and copy the fingerprint.
        androidx.compose.foundation.text.selection.SelectionContainer {
            Text(
                text =
                    when {
                        // Without a fingerprint, a fixed unavailable message is shown in the error
                        // color instead of the fingerprint string.
                        hasFingerprint -> fingerprint
                        else -> stringResource(R.string.fingerprint_unavailable)
                    },
                style =
                    MaterialTheme.typography.bodySmall.copy(
                        fontFamily = FontFamily.Monospace,
                        fontSize = 11.sp,
                    ),
                color =
                    when {
                        hasFingerprint -> MaterialTheme.colorScheme.onSurfaceVariant
                        else -> MaterialTheme.colorScheme.error
                    },
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            stringResource(R.string.download_base),
            style = MaterialTheme.typography.labelLarge,
        )
        Spacer(modifier = Modifier.height(6.dp))
        // While downloadBase is empty, downloadBaseText is shown as the placeholder, wrapped to at
        // most three lines; typing replaces it with the user's own value.
        OutlinedTextField(
            value = downloadBase.value,
            onValueChange = { downloadBase.value = it },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
            placeholder = {
                Text(
                    downloadBaseText,
                    maxLines = 3,
                )
            },
        )
    }
}
