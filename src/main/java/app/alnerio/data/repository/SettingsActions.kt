package app.alnerio.data.repository

/**
 * What the settings screen's action buttons run, registered with ActionRegistry at start-up.
 */
class SettingsActions(
    val clearCache: suspend () -> Unit,
    val openSupportDevelopment: suspend () -> Unit,
)
