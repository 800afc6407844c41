/*
 * Adapts settingsScreenContent0 to a three-argument function that takes padding, a composer and an
 * int. The ten captured values are stored as given and forwarded on every call: the grid cells,
 * the category map, the view model, the settings manager and the mutable states.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.alnerio.data.repository.SettingsManager
import app.alnerio.viewmodel.SettingsViewModel

class SettingsScreenLambda0(val `$rows`: GridCells.Adaptive, val `$categories`: Map<*, *>, val `$currentCategory$delegate`: MutableState<*>, val `$model`: SettingsViewModel, val `$settings$delegate`: MutableState<*>, val `$diskCache`: SettingsManager, val `$scaleX$delegate`: MutableState<*>, val `$scaleY$delegate`: MutableState<*>, val `$snap`: MutableState<*>, val `$sourcePath$delegate`: MutableState<*>) :
        Function3<PaddingValues, Composer, Int, Unit> {

    override fun invoke(pv: PaddingValues, cp: Composer, i: Int) {
        // Any result of settingsScreenContent0 is dropped, and invoke returns Unit.
        settingsScreenContent0(`$rows`, `$categories`, `$currentCategory$delegate`, `$model`, `$settings$delegate`, `$diskCache`, `$scaleX$delegate`, `$scaleY$delegate`, `$snap`, `$sourcePath$delegate`, pv, cp, i)
    }
}
