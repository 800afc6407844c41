package app.alnerio.viewmodel

class SettingsUpdateRunner(val model: UpdatesViewModel, val key: String, val force: Boolean) {
    suspend fun run() {
        // force becomes ignoreUpdates, and the other preference fields for key are kept.
        model.settings.updateAppUpdatePreference(key) { it.copy(ignoreUpdates = force) }
    }
}
