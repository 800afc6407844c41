/*
 * Building blocks for app lists: an icon with a letter fallback, text stacks, a grid card, its
 * TV-aware wrapper, a voice-search button and a sort dialog. LocalShowAppIcons lets a provider
 * higher in the tree turn off network icon loading for every AppIcon below it, and it defaults to
 * true. AdaptiveAppCard wraps MobileAppCard and adds a focus requester only when
 * LocalFocusRingEnabled is set. SortDialog keeps no state of its own: it reports each choice
 * through callbacks, and the caller passes the chosen option and reverse flag back in.
 */
package app.alnerio.ui.components

import android.content.Intent
import android.speech.RecognizerIntent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.alnerio.R
import app.alnerio.data.model.FDroidApp
import app.alnerio.data.model.SortOption
import app.alnerio.helper.LocalFocusRingEnabled
import app.alnerio.helper.RequestFocusOnKey
import app.alnerio.helper.tvFocusRing
import coil.compose.AsyncImage

/** The app-icon setting: off shows the name's first letter instead of loading icons. */
val LocalShowAppIcons = staticCompositionLocalOf { true }

/**
 * An image is loaded only when icons are enabled and the URL is not blank. Otherwise the first
 * character of the name, uppercased, is drawn on primaryContainer: "firefox" shows "F", and an
 * empty name shows an empty tile.
 */
@Composable
fun AppIcon(name: String, iconUrl: String, size: Dp = 48.dp) {
    val shape = RoundedCornerShape(12.dp)
    // Both branches use this modifier, so the fallback tile has the same size and rounded corners
    // as a loaded icon.
    val modifier = Modifier.size(size).clip(shape)
    if (LocalShowAppIcons.current && iconUrl.isNotBlank()) {
        // Crop fills the square and cuts off any overflow, so icons that are not square still fill
        // the rounded clip.
        AsyncImage(
            model = iconUrl,
            contentDescription = name,
            modifier = modifier,
            contentScale = ContentScale.Crop,
        )
    } else {
        Box(modifier.background(MaterialTheme.colorScheme.primaryContainer), contentAlignment = Alignment.Center) {
            Text(
                name.take(1).uppercase(),
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onPrimaryContainer,
            )
        }
    }
}

/** Name, the installed version line (when known), the version and the summary. */
@Composable
fun AppTexts(name: String, installedVersion: String?, version: String?, summary: String?) {
    Text(name, style = MaterialTheme.typography.titleMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
    // installedVersion is shown whenever it is non-null, even if blank. version and summary are
    // skipped when null or blank.
    if (installedVersion != null) {
        Text(installedVersion, style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.primary)
    }
    if (!version.isNullOrBlank()) {
        Text(version, style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
    if (!summary.isNullOrBlank()) {
        Text(
            summary,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

@Composable
fun CategoryVersionRow(
    category: String,
    version: String,
    categoryColor: Color,
    versionColor: Color,
    modifier: Modifier = Modifier,
) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // Unweighted children of a Row are measured first, so the version keeps its full width.
        // weight with fill = false lets the category use only the space it needs and ellipsize
        // when the space left is too small.
        Text(
            category,
            style = MaterialTheme.typography.labelSmall,
            color = categoryColor,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f, fill = false),
        )
        Spacer(Modifier.width(8.dp))
        Text(version, style = MaterialTheme.typography.labelSmall, color = versionColor, maxLines = 1)
    }
}

/** Grid card: icon, name, summary and the category/version row. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MobileAppCard(app: FDroidApp, onClick: () -> Unit, onLongClick: () -> Unit, modifier: Modifier = Modifier) {
    // The focus ring comes before clip in the chain, so the clip does not cut it. The clip comes
    // before combinedClickable, so the press ripple stays inside the rounded corners.
    val shape = RoundedCornerShape(16.dp)
    Card(
        modifier = modifier
            .fillMaxWidth()
            .tvFocusRing(shape)
            .clip(shape)
            .combinedClickable(onClick = onClick, onLongClick = onLongClick),
        shape = shape,
    ) {
        Column(Modifier.fillMaxWidth().padding(12.dp)) {
            AppIcon(app.name, app.iconUrl, 56.dp)
            Spacer(Modifier.height(8.dp))
            // Here the name may take two lines, whereas AppTexts limits it to one.
            Text(app.name, style = MaterialTheme.typography.titleSmall, maxLines = 2, overflow = TextOverflow.Ellipsis)
            Text(
                app.summary,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(Modifier.height(6.dp))
            CategoryVersionRow(
                app.category, app.version,
                MaterialTheme.colorScheme.primary, MaterialTheme.colorScheme.onSurfaceVariant,
                Modifier.fillMaxWidth(),
            )
        }
    }
}

/** The grid card; on TV the first card takes focus when asked to. */
@Composable
fun AdaptiveAppCard(app: FDroidApp, focusFirst: Boolean, onClick: () -> Unit, onLongClick: (() -> Unit)? = null) {
    // One requester per card is kept across recompositions. It is attached only on TV, where
    // RequestFocusOnKey may use it, keyed by the package name and only when focusFirst is true.
    val requester = remember { FocusRequester() }
    val tv = LocalFocusRingEnabled.current
    // A missing long-click handler becomes a no-op, so combinedClickable always receives a
    // function.
    MobileAppCard(app, onClick, onLongClick ?: {}, if (tv) Modifier.focusRequester(requester) else Modifier)
    if (tv) RequestFocusOnKey(app.packageName, requester, enabled = focusFirst)
}

/** Shown only where a speech recogniser exists; the first result becomes the query. */
@Composable
fun VoiceSearchButton(modifier: Modifier = Modifier, onResult: (String) -> Unit) {
    val context = LocalContext.current
    // The intent is built once and reused both for the resolve check and for each launch.
    val intent = remember {
        Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
    }
    // The launcher is registered before the early return below, so it exists on every composition
    // whatever the check gives. A cancelled recognition with no data, or an empty result list,
    // leaves onResult uncalled.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()?.let(onResult)
    }
    // When no activity can handle speech recognition, nothing is drawn.
    if (intent.resolveActivity(context.packageManager) == null) return
    IconButton(onClick = { launcher.launch(intent) }, modifier = modifier) {
        Icon(Icons.Filled.Mic, contentDescription = stringResource(R.string.voice_search))
    }
}

@Composable
fun SortDialog(
    sortOption: SortOption,
    reverseOrder: Boolean,
    onSortChange: (SortOption) -> Unit,
    onReverseChange: (Boolean) -> Unit,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.sort_by)) },
        text = {
            Column {
                // One radio row is shown for each SortOption constant, in declaration order.
                for (entry in SortOption.entries) {
                    // This when has no else, so adding a SortOption constant will not compile
                    // until it gets a label here.
                    val label = when (entry) {
                        SortOption.NAME -> "Name"
                        SortOption.LAST_UPDATED -> "Recently Updated"
                        SortOption.SIZE -> "Size"
                        SortOption.ADDED -> "Recently Added"
                    }
                    // Keyed on the callback and the constant, so the row and the radio keep the
                    // same action objects between recompositions. Both objects call onSortChange
                    // with this entry.
                    val rowClick = remember(onSortChange, entry) { SortOptionSelectAction(onSortChange, entry, 0) }
                    val radioClick = remember(onSortChange, entry) { SortOptionSelectAction(onSortChange, entry, 1) }
                    Row(
                        Modifier.fillMaxWidth().clickable(onClick = rowClick).padding(vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The radio is selected only for the option the caller passed in, so a tap
                        // shows up only after the caller feeds the new value back.
                        RadioButton(selected = entry == sortOption, onClick = radioClick)
                        Spacer(Modifier.width(8.dp))
                        Text(label)
                    }
                }
                HorizontalDivider(Modifier.padding(vertical = 8.dp))
                // A tap on the row sends the negated flag, while the checkbox sends its own new
                // value; both reach onReverseChange. Every choice is applied at once, and the
                // dialog has no cancel button that would undo it.
                Row(
                    Modifier.fillMaxWidth().clickable { onReverseChange(!reverseOrder) }.padding(vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Checkbox(checked = reverseOrder, onCheckedChange = onReverseChange)
                    Spacer(Modifier.width(8.dp))
                    Text(stringResource(R.string.reverse_order))
                }
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.sort_done)) } },
    )
}
