/*
 * Renders one row of a settings grid from a (property, Setting) pair. The Setting's type picks a
 * toggle, a value row that opens a dropdown, a value row that opens a slider, or an action row.
 * Current values are read by reflection from the Settings held in settingsState, and changes go
 * through the view model. Dropdown and slider rows do not edit the value directly. Their clicks
 * store the property and Setting in the shared current states and raise the matching show flag.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.alnerio.data.repository.Setting
import app.alnerio.data.repository.SettingType
import app.alnerio.data.repository.SettingsManager
import app.alnerio.ui.components.SettingsAction
import app.alnerio.ui.components.SettingsItem
import app.alnerio.ui.components.SettingsToggle
import app.alnerio.viewmodel.SettingsViewModel
import kotlin.reflect.KProperty1

/**
 * Renders one setting row of the settings grid according to its type.
 */
internal class SettingsItemContent(
    private val items: List<Pair<KProperty1<Settings, *>, Setting>>,
    private val manager: SettingsManager,
    private val vm: SettingsViewModel,
    private val settingsState: State<Settings>,
    private val currentPropState: MutableState<KProperty1<Settings, *>?>,
    private val currentAnnState: MutableState<Setting?>,
    private val showDropdownState: MutableState<Boolean>,
    private val showSliderState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val (prop, ann) = items[index]
        // Computed once per row from the current settings and applied to whichever control is
        // drawn.
        val isEnabled = manager.isEnabled(settingsState.value, prop, ann)

        when (ann.type) {
            SettingType.TOGGLE -> {
                // A null or non-Boolean value is shown as unchecked.
                val on = prop.get(settingsState.value) as? Boolean ?: false
                val t = ann.title
                // A blank description is passed as null.
                val d = ann.description.takeIf { it.isNotBlank() }
                SettingsToggle(
                    title = t,
                    checked = on,
                    onCheckedChange = remember(vm, prop) { { checked: Boolean -> vm.updateSetting(prop, checked) } },
                    null,
                    description = d,
                    enabled = isEnabled
                )
            }

            SettingType.DROPDOWN -> {
                // A missing or non-Int value falls back to option index 0.
                val idx = prop.get(settingsState.value) as? Int ?: 0
                val arr = ann.options.toList()
                val t = ann.title
                // An index outside the options, such as 3 with three options or -1, is shown as
                // Unknown instead of throwing.
                val current = arr.getOrElse(idx) { "Unknown" }
                val d = ann.description.takeIf { it.isNotBlank() }
                SettingsItem(
                    title = t,
                    null,
                    value = current,
                    description = d,
                    enabled = isEnabled,
                    onClick = remember(prop, ann) {
                        // Remembered on prop and ann, so recomposition keeps the same handler.
                        // This one raises the dropdown flag.
                        SettingsDropdownAction(
                            prop,
                            ann,
                            currentPropState,
                            currentAnnState,
                            showDropdownState,
                            0
                        )
                    }
                )
            }

            SettingType.SLIDER -> {
                val v = prop.get(settingsState.value)
                // An Int is shown as is. A Float is shown with one decimal in the default locale,
                // so 3.14f gives 3.1. Anything else, including null, is shown as an empty string.
                val value = when (v) {
                    is Int -> v.toString()
                    is Float -> "%.1f".format(v)
                    else -> ""
                }
                val t = ann.title
                val d = ann.description.takeIf { it.isNotBlank() }
                SettingsItem(
                    title = t,
                    null,
                    value = value,
                    description = d,
                    enabled = isEnabled,
                    onClick = remember(prop, ann) {
                        // Same handler class as the dropdown row. Passing showSliderState makes
                        // the click raise the slider flag instead.
                        SettingsDropdownAction(
                            prop,
                            ann,
                            currentPropState,
                            currentAnnState,
                            showSliderState,
                            1
                        )
                    }
                )
            }

            SettingType.BUTTON -> {
                val t = ann.title
                val d = ann.description.takeIf { it.isNotBlank() }
                // The click runs the view model's action for this property. No current value is
                // read for buttons.
                SettingsAction(
                    title = t,
                    onClick = remember(vm, prop) { { vm.performAction(prop) } },
                    null,
                    description = d,
                    enabled = isEnabled
                )
            }
        }
    }
}
