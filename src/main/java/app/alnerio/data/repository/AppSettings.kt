package app.alnerio.data.repository

import androidx.compose.runtime.Stable
import app.alnerio.data.model.SortOption
import io.github.talrenix.settings.core.locale.AppLanguage

/**
 * The app's settings; AppSettingsSchema maps each stored property to its DataStore keys.
 */
@Stable
data class AppSettings(
    val useListLayout: Boolean = false,
    val showAppIcons: Boolean = true,
    val language: AppLanguage = AppLanguage.SYSTEM,
    // 0 system, 1 light, 2 dark
    val theme: Int = 0,
    val dynamicColors: Boolean = true,
    // 0 and 1 name, 2 updated, 3 size, 4 added
    val defaultSort: Int = 2,
    val installerMode: Int = 0,
    // 0 none, n the installer mode n - 1
    val fallbackInstallerMode: Int = 0,
    val showFocusRing: Boolean = true,
    val showDebugInfo: Boolean = false,
    val restoreLastQuery: Boolean = true,
    val autoUpdate: Boolean = false,
    val wifiOnly: Boolean = true,
    val syncInterval: Int = 2,
    val keepCache: Boolean = false,
    val ignoreUnstable: Boolean = true,
    val proxyUrl: String = "",
    val useProxy: Boolean = false,
    val hideAntiFeatures: Boolean = false,
    val showIncompatible: Boolean = false,
    val preferredRepo: Int = 0,
    val appUpdatePrefsJson: String = "{}",
    val showReproducibleBadges: Boolean = true,
    // 0 http, 1 socks5
    val proxyType: Int = 0,
    val proxyPort: Int = 8080,
    val lastSyncAt: Long = 0L,
    val proxyHost: String = "",
    val repoHeadersJson: String = "{}",
    val reverseSort: Boolean = false,
    val dismissedAlertBannerIds: Set<String> = emptySet(),
    val lastQuery: String = "",
    val showAds: Boolean = true,
    val showUnsupportedApps: Boolean = true,
    val showAppsWithNoFindings: Boolean = true,
    val differentialSync: Boolean = true,
    val failOnTrustErrors: Boolean = true,
    val settingsReverseSort: Boolean = false,
    val favoritesReverseSort: Boolean = false,
    val showRecentlyAdded: Boolean = false,
) {
    // The sort the default-sort index stands for; 0 and 1 both sort by name.
    val sortOption: SortOption
        get() = when (defaultSort) {
            0, 1 -> SortOption.NAME
            3 -> SortOption.SIZE
            4 -> SortOption.ADDED
            else -> SortOption.LAST_UPDATED
        }
}
