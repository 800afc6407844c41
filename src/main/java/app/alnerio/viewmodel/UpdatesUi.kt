package app.alnerio.viewmodel

/**
 * Every field has a default, so UpdatesUi() is the initial state: all collections empty, not
 * loading, no message, no error.
 */
data class UpdatesUi(
    val installed: List<Any> = emptyList(),
    val suppressed: List<Any> = emptyList(),
    val updates: List<Any> = emptyList(),
    val updateCandidates: Map<String, Any> = emptyMap(),
    val installingPackages: Set<String> = emptySet(),
    val installedVersionsCode: Map<String, Int> = emptyMap(),
    val installedVersionsName: Map<String, String?> = emptyMap(),
    val ignoredPrefs: Map<String, Any?> = emptyMap(),
    val ignored: Set<String> = emptySet(),
    val message: UiText? = null,
    val isLoading: Boolean = false,
    val error: String? = null
)
