package app.alnerio.viewmodel

class SettingsUpdateRunner(val model: UpdatesViewModel, val packageName: String, val ignore: Boolean) {
    suspend fun run() {
        // The other preference fields of the package are kept.
        model.settings.updateAppUpdatePreference(packageName) { it.copy(ignoreUpdates = ignore) }
    }
}
