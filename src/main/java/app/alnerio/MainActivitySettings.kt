package app.alnerio

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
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
            ?: LocaleListCompat.getEmptyLocaleList()
        // Locales are compared as tag strings, so an emission with an unchanged language does not
        // reapply them. On API 33 and later AppCompat hands them to the platform locale manager.
        if (AppCompatDelegate.getApplicationLocales().toLanguageTags() != appLocales.toLanguageTags()) {
            AppCompatDelegate.setApplicationLocales(appLocales)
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }
}
