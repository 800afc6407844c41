package app.alnerio

import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.BundleCompat
import androidx.core.os.LocaleListCompat
import androidx.core.os.LocaleListPlatformWrapper
import app.alnerio.helper.NetworkStatusKt
import kotlinx.coroutines.flow.first

/**
 * Applies the stored `language` setting to the app's per-app locales
 * whenever the settings change.
 */
internal suspend fun MainActivity.collectLanguageSettings() {
    // Runs once for every settings emission until the collecting coroutine is cancelled.
    settingsRepository.settingsFlow.collect { settings ->
        val tag = settings.language.languageTag
        // A null language tag maps to the empty locale list.
        val appLocales = tag?.let { LocaleListCompat.forLanguageTags(it) }
            ?: LocaleListCompat.sEmptyLocaleList
        val sdkInt = Build.VERSION.SDK_INT
        // On API 33 and later the current locales come from the platform locale manager. Earlier
        // versions use the list AppCompat stores itself.
        val currentAppLocales = if (sdkInt >= 33) {
            val localeManager = AppCompatDelegate.getLocaleManagerForApplication()
            if (localeManager != null) {
                LocaleListCompat(
                    LocaleListPlatformWrapper(
                        BundleCompat.Api33Impl.localeManagerGetApplicationLocales(localeManager)
                    )
                )
            } else {
                LocaleListCompat.sEmptyLocaleList
            }
        } else {
            AppCompatDelegate.sRequestedAppLocales ?: LocaleListCompat.sEmptyLocaleList
        }
        // Locales are compared as tag strings, so an emission with an unchanged language does not
        // reapply them.
        if (currentAppLocales.mImpl.toLanguageTags() !=
            appLocales.mImpl.toLanguageTags()
        ) {
            if (sdkInt >= 33) {
                val localeManager = AppCompatDelegate.getLocaleManagerForApplication()
                // If no locale manager is available, nothing is applied.
                if (localeManager != null) {
                    BundleCompat.Api33Impl.localeManagerSetApplicationLocales(
                        localeManager,
                        NetworkStatusKt.localeListForLanguageTags(
                            appLocales.mImpl.toLanguageTags()
                        )
                    )
                }
            } else if (appLocales != AppCompatDelegate.sRequestedAppLocales) {
                // The stored list is replaced and pushed to active delegates under AppCompat's
                // delegate lock.
                synchronized(AppCompatDelegate.sActivityDelegatesLock) {
                    AppCompatDelegate.sRequestedAppLocales = appLocales
                    AppCompatDelegate.applyLocalesToActiveDelegates()
                }
            }
        }
    }
}

/**
 * Reads the current settings once and, when automatic updates are enabled,
 * requests the notification permission if it has not been granted yet.
 */
internal suspend fun MainActivity.checkAutoUpdateOnStart() {
    // Reads only the first emitted settings value; later changes do not trigger this check.
    val settings = settingsRepository.settingsFlow.first()
    if (settings.autoUpdate) {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions never
        // request it.
        if (Build.VERSION.SDK_INT >= 33 &&
            checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED
        ) {
            notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
        }
    }
}
