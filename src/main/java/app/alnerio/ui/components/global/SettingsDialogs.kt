package app.alnerio.ui.components.global

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import app.alnerio.R
import kotlin.math.roundToInt

@Composable
fun AlnerioDialog(
    onDismiss: () -> Unit,
    title: String,
    content: @Composable () -> Unit,
    confirmButton: @Composable () -> Unit,
    properties: DialogProperties = DialogProperties(),
    dismissButton: (@Composable () -> Unit)? = null,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = confirmButton,
        dismissButton = dismissButton,
        title = { Text(title) },
        text = content,
        properties = properties,
    )
}

/** Radio rows, one per option; a choice is applied at once. */
@Composable
fun DropdownSettingDialog(
    title: String,
    options: List<String>,
    selectedIndex: Int,
    onDismiss: () -> Unit,
    onSelect: (Int) -> Unit,
) {
    AlnerioDialog(
        onDismiss = onDismiss,
        title = title,
        content = {
            LazyColumn {
                itemsIndexed(options) { index, option ->
                    Row(
                        Modifier.fillMaxWidth()
                            .selectable(selected = index == selectedIndex, role = Role.RadioButton) { onSelect(index) },
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        RadioButton(selected = index == selectedIndex, onClick = null)
                        Text(option)
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.dismiss)) } },
    )
}

/** A slider snapping to step and clamped to min..max; confirm applies it. */
@Composable
fun SliderSettingDialog(
    title: String,
    current: Float,
    min: Float,
    max: Float,
    step: Float,
    onDismiss: () -> Unit,
    onConfirm: (Float) -> Unit,
) {
    val value = remember { mutableFloatStateOf(current.coerceIn(min, max)) }
    val steps = if (step > 0f) ((max - min) / step).roundToInt() - 1 else 0
    AlnerioDialog(
        onDismiss = onDismiss,
        title = title,
        content = {
            Column {
                Text(if (step >= 1f) value.floatValue.roundToInt().toString() else "%.1f".format(value.floatValue),
                    style = MaterialTheme.typography.titleMedium)
                Slider(
                    value = value.floatValue,
                    onValueChange = { v ->
                        value.floatValue = (if (step > 0f) min + ((v - min) / step).roundToInt() * step else v).coerceIn(min, max)
                    },
                    valueRange = min..max,
                    steps = steps.coerceAtLeast(0),
                )
            }
        },
        confirmButton = { TextButton(onClick = { onConfirm(value.floatValue) }) { Text(stringResource(android.R.string.ok)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) } },
    )
}

/** A one-field text dialog; confirm passes the text on. */
@Composable
fun InputDialog(
    title: String,
    label: String,
    value: String,
    confirm: String,
    dismiss: String,
    onValueChange: (String) -> Unit,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
) {
    AlnerioDialog(
        onDismiss = onDismiss,
        title = title,
        content = {
            OutlinedTextField(value = value, onValueChange = onValueChange, label = { Text(label) }, singleLine = true,
                modifier = Modifier.fillMaxWidth())
        },
        confirmButton = { TextButton(onClick = { onConfirm(value) }) { Text(confirm) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(dismiss) } },
    )
}
