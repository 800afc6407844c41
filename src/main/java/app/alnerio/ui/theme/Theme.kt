/*
 * Builds the Material theme from the saved settings. A theme value of 1 forces light, 2 forces
 * dark, and anything else follows the system. Dynamic colours win when they are enabled and the
 * device allows them; otherwise the default dark or light scheme is used. The focus-ring setting
 * is also provided to the content through a composition local.
 */
package app.alnerio.ui.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import app.alnerio.data.repository.AppSettings
import app.alnerio.data.repository.SettingsRepository
import app.alnerio.helper.LocalFocusRingEnabled

/** The app's Material theme as the theme settings say: 0 follows the system, 1 light, 2 dark. */
@Composable
fun AlnerioTheme(settingsRepository: SettingsRepository, content: @Composable () -> Unit) {
    val settings by settingsRepository.settingsFlow.collectAsState(initial = AppSettings())
    val dark = when (settings.theme) {
        1 -> false
        2 -> true
        else -> isSystemInDarkTheme()
    }
    val context = LocalContext.current
    val colorScheme = when {
        // Dynamic schemes need API 31 or newer; older devices fall through to the default schemes
        // even when the setting is on.
        settings.dynamicColors && Build.VERSION.SDK_INT >= 31 ->
            if (dark) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        dark -> darkColorScheme()
        else -> lightColorScheme()
    }
    MaterialTheme(colorScheme = colorScheme) {
        // Everything inside content can read the focus-ring flag from LocalFocusRingEnabled.
        CompositionLocalProvider(LocalFocusRingEnabled provides settings.showFocusRing, content = content)
    }
}
