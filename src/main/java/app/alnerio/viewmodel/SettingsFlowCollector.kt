/*
 * Collects the sort option from the settings flow, skipping repeats, into the collector that
 * settingsCollector builds for the model.
 */
package app.alnerio.viewmodel

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class SettingsFlowCollector(val model: BrowseViewModel) {
    suspend fun run() {
        model.settings.settingsFlow
            .map { it.sortOption }
            .distinctUntilChanged()
            .collect(settingsCollector(model))
    }
}
