/*
 * Renders an adaptive grid of settings: a header plus rows for each category from a
 * SettingsManager grouping, then one entry per repository and an add-repository button. Values
 * come from the view model's `settings` and `repositories` flows. The row callbacks store the
 * chosen property and `Setting` in remembered state and raise a flag; the dialogs at the end of
 * `SettingsScreen` read that state and write the result back through `model.updateSetting` with
 * the property name. `AddRepoDialog` collects a name and URL and passes them to
 * `model.addRepository`.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import app.alnerio.data.repository.AppSettings
import app.alnerio.data.repository.Setting
import app.alnerio.data.repository.SettingCategory
import app.alnerio.data.repository.SettingsManager
import app.alnerio.ui.components.MyScreenScaffold
import app.alnerio.ui.dialogs.DropdownSettingDialog
import app.alnerio.ui.dialogs.SliderSettingDialog
import app.alnerio.viewmodel.SettingsViewModel
import kotlin.reflect.KProperty1

/**
 * Composes the whole screen. The dialog-selection state lives here rather than in the rows, so
 * that one dialog instance serves every setting.
 */
@Composable
fun SettingsScreen(model: SettingsViewModel) {
    // Each new emission recomposes the screen. The latest `settings` value goes to every row and
    // is also read when a dialog opens, to get the current value.
    val settings by model.settings.collectAsState()
    val repositories by model.repositories.collectAsState()
    // `remember` keeps one `SettingsManager` across recompositions instead of building a new one
    // on each pass.
    val settingsManager = remember { SettingsManager() }

    var showDropdownDialog by remember { mutableStateOf(false) }
    var showSliderDialog by remember { mutableStateOf(false) }
    // Both dialogs share this property and the `Setting` below. Each dialog appears only when its
    // flag is set and both values are non-null.
    var selectedProperty by remember { mutableStateOf<KProperty1<AppSettings, *>?>(null) }
    var selectedSetting by remember { mutableStateOf<Setting?>(null) }

    // Cache the grouped settings
    val categorizedSettings = remember {
        // With no keys, the grouping is computed on first composition only and reused on every
        // later recomposition.
        settingsManager.getByCategory()
    }

    // Adaptive grid with a minimum cell width of 420dp, recreated when the screen width changes
    val config = LocalConfiguration.current
    // `Adaptive` fits as many columns of at least 420dp as the width allows. For example, a 900dp
    // screen minus 32dp horizontal padding leaves 868dp, and (868+12)/(420+12) gives 2 columns. On
    // 600dp, (568+12)/432 gives 1 column.
    val gridCells = remember(config.screenWidthDp) {
        GridCells.Adaptive(420.dp)
    }

    MyScreenScaffold(title = "Settings") { innerPadding ->
        LazyVerticalGrid(
            columns = gridCells,
            modifier = Modifier
                .fillMaxSize(),
            contentPadding = PaddingValues(vertical = 12.dp, horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Walking the enum entries puts headers in declaration order, not map order.
            // Categories that are missing or empty get no header.
            SettingCategory.entries.forEach { category ->
                val settingsInCategory = categorizedSettings[category] ?: emptyList()
                if (settingsInCategory.isNotEmpty()) {
                    // `maxLineSpan` stretches the header across every column, whatever the current
                    // column count.
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        // An entry named `GENERAL` would display as "General".
                        val categoryName = category.name.lowercase().replaceFirstChar { it.uppercase() }

                        Text(
                            text = categoryName,
                            modifier = Modifier.padding(start = 4.dp, top = 8.dp, bottom = 4.dp),
                            color = MaterialTheme.colorScheme.primary,
                            style = MaterialTheme.typography.titleMedium
                        )
                    }

                    // Lazy-grid keys must be unique across the whole grid. Two settings with the
                    // same property name, or one that clashes with a repository URL, would make
                    // the grid throw.
                    items(
                        settingsInCategory,
                        key = { it.first.name }
                    ) { (_, setting) ->
                        SettingRow(
                            setting = setting,
                            settings = settings,
                            onSelectDropdown = { prop ->
                                selectedProperty = prop
                                selectedSetting = setting
                                showDropdownDialog = true
                            },
                            onSelectSlider = { prop ->
                                selectedProperty = prop
                                selectedSetting = setting
                                showSliderDialog = true
                            }
                        )
                    }
                }
            }

            // Full-width item before the repositories
            item(span = { GridItemSpan(maxLineSpan) }) {
                Text("")
            }

            // Each repository is keyed by its URL, so URLs must be distinct.
            items(
                count = repositories.size,
                key = { repositories[it].url }
            ) { idx ->
                Text("")
            }

            item(span = { GridItemSpan(maxLineSpan) }) {
                // This flag lives in this grid item's own composition, next to the button that
                // sets it.
                var showAddRepoDialog by remember { mutableStateOf(false) }
                Button(
                    onClick = { showAddRepoDialog = true },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text("")
                }

                if (showAddRepoDialog) {
                    // The trailing lambda is `onConfirm`. It adds the repository and then closes
                    // the dialog.
                    AddRepoDialog(onDismiss = { showAddRepoDialog = false }) { name, url ->
                        model.addRepository(name, url)
                        showAddRepoDialog = false
                    }
                }
            }
        }
    }

    // Dropdown Dialog
    if (showDropdownDialog && selectedProperty != null && selectedSetting != null) {
        // These are delegated `var`s, so Kotlin cannot smart-cast them after the null check above.
        // The `!!` relies on that check.
        val prop = selectedProperty!!
        val setting = selectedSetting!!
        // Any value that is not an `Int` falls back to index 0.
        val currentValue = (prop.get(settings) as? Int) ?: 0
        DropdownSettingDialog(
            title = setting.title,
            options = setting.options.toList(),
            currentIndex = currentValue,
            onDismiss = { showDropdownDialog = false },
            onIndexSelected = { index ->
                model.updateSetting(index, prop.name)   // assuming Int property
                showDropdownDialog = false
            }
        )
    }

    // Slider Dialog
    if (showSliderDialog && selectedProperty != null && selectedSetting != null) {
        val prop = selectedProperty!!
        val setting = selectedSetting!!
        // An `Int` is widened so the slider can start from it. Any other type starts the slider at
        // 0.
        val currentValue = when (val value = prop.get(settings)) {
            is Int -> value.toFloat()
            is Float -> value
            else -> 0f
        }
        SliderSettingDialog(
            title = setting.title,
            initialValue = currentValue,
            min = setting.min,
            max = setting.max,
            step = setting.step,
            onDismiss = { showSliderDialog = false },
            onValueChanged = { newValue ->
                // Handle different types
                when (prop.returnType.classifier) {
                    // `toInt` truncates toward zero, so 3.7 becomes 3.
                    Int::class -> model.updateSetting(newValue.toInt(), prop.name)
                    Float::class -> model.updateSetting(newValue, prop.name)
                }
                showSliderDialog = false
            }
        )
    }
}

@Composable
private fun SettingRow(
    setting: Setting,
    settings: AppSettings,
    onSelectDropdown: (KProperty1<AppSettings, *>) -> Unit,
    onSelectSlider: (KProperty1<AppSettings, *>) -> Unit,
    modifier: Modifier = Modifier
) {
    // Shows only the setting's title. The value and callbacks passed in are not read here.
    Text(setting.title)
}

/**
 * Collects a repository name and URL and reports them through `onConfirm`. Closing is left to the
 * caller.
 */
@Composable
private fun AddRepoDialog(
    onDismiss: () -> Unit,
    onConfirm: (String, String) -> Unit
) {
    // Both fields start empty whenever the dialog enters composition again, because the caller
    // removes it on close.
    var name by remember { mutableStateOf("") }
    var url by remember { mutableStateOf("") }
    
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                if (url.isNotBlank()) {
                    // A blank URL does nothing and leaves the dialog open. A blank name is
                    // replaced by the URL, so name "  " with URL "u" confirms ("u", "u").
                    onConfirm(name.ifBlank { url }, url)
                }
            }) { Text("") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("") }
        },
        title = { Text("") },
        text = {
            Column {
                OutlinedTextField(
                    value = name,
                    onValueChange = { name = it },
                    label = {
                        Text("")
                    }
                )
                // Puts 8dp between the name and URL fields.
                Spacer(modifier = Modifier.height(8.dp))
                OutlinedTextField(
                    value = url,
                    onValueChange = { url = it },
                    label = {
                        Text("")
                    }
                )
            }
        }
    )
}
