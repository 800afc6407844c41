/*
 * A dismissible, error-coloured card with a fixed message and two buttons. "Read more" sends a
 * VIEW intent for AlertBannerDefinition.LINK_URL, so any app that handles that link opens it. The
 * close button only calls onDismiss; hiding the banner and remembering the choice are left to the
 * caller.
 */
package app.alnerio.ui.components

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.alnerio.R
import app.alnerio.data.repository.AlertBannerDefinition

@Composable
fun AlertBanner(banner: AlertBannerDefinition, onDismiss: () -> Unit, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    Card(
        modifier = modifier.fillMaxWidth().padding(8.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer),
    ) {
        // Only the start gets padding, because the trailing close button ends the row.
        Row(modifier = Modifier.padding(start = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the message all the width the two buttons leave, so the buttons
            // stay at the end and the text wraps.
            Text(stringResource(R.string.alert_keep_android_open), modifier = Modifier.weight(1f).padding(vertical = 8.dp))
            // The intent carries NEW_TASK, so it can start from whatever context LocalContext
            // provides.
            TextButton(onClick = {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AlertBannerDefinition.LINK_URL)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }) {
                Text(stringResource(R.string.read_more))
            }
            IconButton(onClick = onDismiss) {
                Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.dismiss))
            }
        }
    }
}
