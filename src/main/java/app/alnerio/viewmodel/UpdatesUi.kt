/*
 * Holds an immutable state snapshot for an updates screen. Every field defaults to empty, false or
 * null, so UpdatesUi() is a blank starting state.
 */
package app.alnerio.viewmodel

import app.alnerio.data.local.AppVariant
import app.alnerio.data.model.FDroidApp
import app.alnerio.data.repository.AppUpdatePreference

/**
 * String-keyed maps and sets sit beside the app lists. Message is a resource-backed UiText, error
 * is raw text, and version names may be null.
 */
data class UpdatesUi(
    val installed: List<FDroidApp> = emptyList(),
    val suppressed: List<FDroidApp> = emptyList(),
    val updates: List<FDroidApp> = emptyList(),
    val updateCandidates: Map<String, AppVariant> = emptyMap(),
    val installingPackages: Set<String> = emptySet(),
    val installedVersionsCode: Map<String, Long> = emptyMap(),
    val installedVersionsName: Map<String, String?> = emptyMap(),
    val ignoredPrefs: Map<String, AppUpdatePreference> = emptyMap(),
    val ignored: Set<String> = emptySet(),
    val message: UiText? = null,
    val isLoading: Boolean = false,
    val error: String? = null
)
