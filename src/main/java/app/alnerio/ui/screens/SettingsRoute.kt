/*
 * Builds the settings screen from the field list in AppSettingsSchema, so no per-setting UI code
 * is written by hand. Each field with UI metadata becomes a row. The row's kind comes from what
 * the field reports: toggle, dropdown, slider, action or free text. Tapping a dropdown, slider or
 * text row stores the field in one of three state holders, and the matching dialog at the bottom
 * of SettingsScreen then opens. Every confirmed change goes back through
 * SettingsViewModel.updateSetting. A search box filters rows by localized title, and an overflow
 * menu exports or imports the settings through the system document picker and SettingsRepository.
 */
package app.alnerio.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Upload
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.alnerio.R
import app.alnerio.data.repository.AlnerioStringResources
import app.alnerio.data.repository.AppSettings
import app.alnerio.data.repository.AppSettingsSchema
import app.alnerio.data.repository.SettingsRepository
import app.alnerio.ui.components.MyScreenScaffold
import app.alnerio.ui.components.SettingsAction
import app.alnerio.ui.components.SettingsItem
import app.alnerio.ui.components.SettingsToggle
import app.alnerio.ui.components.global.DropdownSettingDialog
import app.alnerio.ui.components.global.InputDialog
import app.alnerio.ui.components.global.SliderSettingDialog
import app.alnerio.ui.components.snackbar.SnackbarManager
import app.alnerio.viewmodel.SettingsViewModel
import io.github.talrenix.settings.core.SettingField
import io.github.talrenix.settings.core.SettingFieldCapability
import io.github.talrenix.settings.core.annotations.CategoryDefinition
import io.github.talrenix.settings.core.resources.StringResourceProvider
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

/** The string resource a settings key (`alnerio.settings.*`) names, or the key itself. */
@Composable
internal fun settingsText(key: String): String {
    // The map's values are cast to Int?, so a key that isn't in the map gives null and the raw key
    // is shown. This keeps a missing translation visible instead of failing.
    val id = AlnerioStringResources.settingsResources[key] as Int?
    return if (id != null) stringResource(id) else key
}

/**
 * A non-composable twin that resolves through Context.getString. It can be called inside plain
 * lambdas such as the search filter, where stringResource is not allowed.
 */
private fun settingsText(context: Context, key: String): String =
    (AlnerioStringResources.settingsResources[key] as Int?)?.let(context::getString) ?: key

/**
 * The provider is remembered per Context and only answers string-array lookups. getDropdownOptions
 * uses it to turn a field's array resource into option labels.
 */
@Composable
fun rememberStringResourceProvider(): StringResourceProvider {
    val context = LocalContext.current
    return remember(context) {
        object : StringResourceProvider {
            override fun getStringArray(resId: Int): List<String> = context.resources.getStringArray(resId).toList()
        }
    }
}

/**
 * Header drawn above each category's rows, in the primary colour with a little start and vertical
 * padding.
 */
@Composable
internal fun SectionTitle(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(start = 4.dp, top = 8.dp, bottom = 4.dp),
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.titleMedium,
    )
}

/**
 * The schema-driven settings: the fields with UI metadata grouped by category in the categories'
 * declared order, with an overflow menu to export and import the settings.
 */
@Composable
fun SettingsScreen(vm: SettingsViewModel, onOpenRepositories: () -> Unit) {
    val settings by vm.settings.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val settingsRepository = koinInject<SettingsRepository>()
    val snackbar = koinInject<SnackbarManager>()
    val provider = rememberStringResourceProvider()
    val menuExpanded = remember { mutableStateOf(false) }
    val query = remember { mutableStateOf("") }
    // When one of these three holders is non-null, its dialog is shown at the end of this
    // function. Dismissing or confirming that dialog sets the holder back to null.
    val dropdownField = remember { mutableStateOf<SettingField<AppSettings, *>?>(null) }
    val sliderField = remember { mutableStateOf<SettingField<AppSettings, *>?>(null) }
    val textField = remember { mutableStateOf<SettingField<AppSettings, *>?>(null) }
    // Editable text for the input dialog, seeded from the field's current value when its row is
    // tapped.
    val textValue = remember { mutableStateOf("") }

    // Keyed on vm, the collector restarts if the view model instance changes and stops when the
    // screen leaves composition. The OpenUrl start is wrapped in runCatching, so a URL that no
    // installed app can handle is dropped instead of crashing. FLAG_ACTIVITY_NEW_TASK is added
    // because the context is not guaranteed to be an Activity.
    LaunchedEffect(vm) {
        vm._events.collect { event ->
            when (event) {
                is SettingsViewModel.UiEvent.Toast -> Toast.makeText(context, event.resId, Toast.LENGTH_SHORT).show()
                is SettingsViewModel.UiEvent.OpenUrl ->
                    runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(event.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
            }
        }
    }

    // A null uri means the user cancelled the picker. The export runs in the composition scope, so
    // it is cancelled if the screen goes away mid-write.
    val exportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/json")) { uri ->
        if (uri != null) scope.launch { settingsRepository.exportSettings(uri) }
    }
    // Only IllegalArgumentException is turned into a snackbar; any other exception from
    // importSettings is not caught here.
    val importLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) scope.launch {
            // A file that is no settings bundle (bad JSON, a value of the wrong kind) changes nothing.
            try {
                settingsRepository.importSettings(uri)
            } catch (e: IllegalArgumentException) {
                snackbar.show(context.getString(R.string.import_settings_failed))
            }
        }
    }

    // Computed once, since the schema is static. Fields without metadata are hidden. Categories
    // sort by the order in their CategoryDefinition annotation, and a category without the
    // annotation gets Int.MAX_VALUE and goes last. sortedBy is stable, so equal orders keep the
    // groupBy order, which is the order of first appearance in the field list.
    val categories = remember {
        AppSettingsSchema.fields.filter { it.meta != null }
            .groupBy { it.meta!!.category }
            .entries.sortedBy { it.key.java.getAnnotation(CategoryDefinition::class.java)?.order ?: Int.MAX_VALUE }
    }

    MyScreenScaffold(
        title = stringResource(R.string.nav_settings),
        actions = {
            Box {
                IconButton(onClick = { menuExpanded.value = true }) {
                    Icon(Icons.Default.MoreVert, contentDescription = stringResource(R.string.more_options))
                }
                DropdownMenu(expanded = menuExpanded.value, onDismissRequest = { menuExpanded.value = false }) {
                    DropdownMenuItem(
                        text = { Text(stringResource(R.string.export_settings)) },
                        onClick = { menuExpanded.value = false; exportLauncher.launch("alnerio-settings.json") },
                        leadingIcon = { Icon(Icons.Default.Upload, contentDescription = null) },
                    )
                    DropdownMenuItem(
                        text = { Text(stringResource(R.string.import_settings)) },
                        onClick = { menuExpanded.value = false; importLauncher.launch(arrayOf("application/json", "*/*")) },
                        leadingIcon = { Icon(Icons.Default.Download, contentDescription = null) },
                    )
                }
            }
        },
    ) { innerPadding ->
        LazyVerticalGrid(
            columns = GridCells.Adaptive(420.dp),
            modifier = Modifier.fillMaxSize().padding(innerPadding),
            contentPadding = PaddingValues(vertical = 12.dp, horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Full-span items take a whole row of the adaptive grid. With at least 420dp per
            // column and 12dp gaps, an 868dp-wide content area gets (868+12)/(420+12) = 2 columns,
            // while the search box and headers still span both.
            item(span = { GridItemSpan(maxLineSpan) }) {
                OutlinedTextField(
                    value = query.value,
                    onValueChange = { query.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    placeholder = { Text(stringResource(R.string.search_settings)) },
                    leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
                )
            }
            // The repositories entry ignores the search query and is always shown.
            item(span = { GridItemSpan(maxLineSpan) }) {
                SettingsAction(title = stringResource(R.string.repositories), onClick = onOpenRepositories)
            }
            categories.forEach { (category, all) ->
                // A category shows only when one of its rows' titles matches the search.
                val fields = all.filter { query.value.isBlank() || settingsText(context, it.meta!!.titleKey).contains(query.value.trim(), ignoreCase = true) }
                if (fields.isEmpty()) return@forEach
                // The header text key falls back to the category class's simple name when the
                // annotation is missing. The same string also serves as the lazy item key.
                val key = category.java.getAnnotation(CategoryDefinition::class.java)?.titleKey ?: category.simpleName.orEmpty()
                item(span = { GridItemSpan(maxLineSpan) }, key = key) { SectionTitle(settingsText(key)) }
                // Rows are keyed by field name, so scroll position and row state follow the field
                // when filtering removes the rows above it.
                items(fields, key = { it.name }) { field ->
                    val title = settingsText(field.meta!!.titleKey)
                    val description = field.meta!!.descriptionKey?.let { settingsText(it) }
                    @Suppress("UNCHECKED_CAST")
                    val typed = field as SettingField<AppSettings, *>
                    // The branches are checked in order, so a field that reports both a dropdown
                    // index and a slider value is shown as a dropdown. Only fields matching none
                    // of the first four become free-text rows.
                    when {
                        field.supports(SettingFieldCapability.TOGGLE) -> SettingsToggle(
                            title = title,
                            checked = typed.toUiToggleValue(settings) ?: false,
                            onCheckedChange = { vm.updateSetting(typed, typed.fromUiToggleValue(it)) },
                            description = description,
                        )
                        typed.toUiDropdownIndex(settings) != null -> {
                            val options = typed.getDropdownOptions(provider)
                            SettingsItem(
                                title = title,
                                value = options.getOrElse(typed.toUiDropdownIndex(settings) ?: 0) { "Unknown" },
                                description = description,
                                onClick = { dropdownField.value = typed },
                            )
                        }
                        typed.toUiSliderValue(settings) != null -> SettingsItem(
                            title = title,
                            value = "%.1f".format(typed.toUiSliderValue(settings)),
                            description = description,
                            onClick = { sliderField.value = typed },
                        )
                        // Unit-typed fields hold no value; tapping the row asks the view model to
                        // run the field's action.
                        field.isUnit -> SettingsAction(
                            title = title,
                            onClick = { vm.performAction(typed) },
                            description = description,
                        )
                        else -> SettingsItem(
                            title = title,
                            value = typed.get(settings)?.toString().orEmpty(),
                            description = description,
                            onClick = { textValue.value = typed.get(settings)?.toString().orEmpty(); textField.value = typed },
                        )
                    }
                }
            }
        }
    }

    // The dialog reads the current index from the latest settings. Picking an option converts it
    // back with fromUiDropdownIndex before saving, then closes the dialog.
    dropdownField.value?.let { field ->
        DropdownSettingDialog(
            title = settingsText(field.meta!!.titleKey),
            options = field.getDropdownOptions(provider),
            selectedIndex = field.toUiDropdownIndex(settings) ?: 0,
            onDismiss = { dropdownField.value = null },
            onSelect = { index ->
                vm.updateSetting(field, field.fromUiDropdownIndex(index))
                dropdownField.value = null
            },
        )
    }
    // The range is fixed at 0 to 100 in steps of 1 for every slider field. A field without a
    // slider value opens at 0.
    sliderField.value?.let { field ->
        SliderSettingDialog(
            title = settingsText(field.meta!!.titleKey),
            current = field.toUiSliderValue(settings) ?: 0f,
            min = 0f,
            max = 100f,
            step = 1f,
            onDismiss = { sliderField.value = null },
            onConfirm = { value ->
                vm.updateSetting(field, field.fromUiSliderValue(value))
                sliderField.value = null
            },
        )
    }
    // On confirm, the raw String from the dialog is passed to updateSetting unchanged.
    textField.value?.let { field ->
        val title = settingsText(field.meta!!.titleKey)
        InputDialog(
            title = title,
            label = title,
            value = textValue.value,
            confirm = stringResource(android.R.string.ok),
            dismiss = stringResource(android.R.string.cancel),
            onValueChange = { textValue.value = it },
            onDismiss = { textField.value = null },
            onConfirm = { value ->
                vm.updateSetting(field, value)
                textField.value = null
            },
        )
    }
}
