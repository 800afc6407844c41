/*
 * Runs at process start: it first restores soft-key settings from the "yapchik" shared preferences
 * into the Yapchik object and registers its lifecycle hook, then starts Koin with appModule. The
 * registered settings actions look up SettingsActions from that Koin instance each time they run.
 * startupTask receives the same Koin instance and runs on the IO dispatcher after the channel is
 * ensured.
 */
package app.alnerio

import android.app.Application
import android.content.Context
import androidx.work.Configuration

import app.alnerio.data.repository.ClearCacheAction
import app.alnerio.di.appModule
import app.alnerio.data.repository.SettingsActions
import app.alnerio.data.repository.SupportDevelopmentAction

import com.mitaro.yapchik.KeyProfile
import com.mitaro.yapchik.SoftkeyMode
import com.mitaro.yapchik.Yapchik

import io.github.talrenix.settings.core.actions.ActionRegistry

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class AlnerioApplication : Application(), Configuration.Provider {

    // WorkManager starts on demand with its default configuration.
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        // Runs before startKoin, and the null check on Yapchik.app inside makes any repeat call do
        // nothing.
        installYapchik(this)
        startKoin {
            androidLogger(Level.WARNING)
            androidContext(this@AlnerioApplication)
            modules(appModule)
        }.also { app ->
            val koin = app.koin

            ActionRegistry.register(ClearCacheAction::class) {
                // SettingsActions is resolved when the action runs, not when it is registered.
                koin.get<SettingsActions>().clearCache.invoke()
            }
            ActionRegistry.register(SupportDevelopmentAction::class) {
                koin.get<SettingsActions>().openSupportDevelopment.invoke()
            }

            ensureChannel(this)

            // This scope is tied to no lifecycle, and onCreate does not wait for startupTask to
            // finish.
            CoroutineScope(Dispatchers.IO).launch {
                startupTask(this@AlnerioApplication, koin)
            }
        }
    }
}

/** Restores the soft-key mode, key profile and bar guard from the "yapchik" prefs and hooks the activities. */
fun installYapchik(app: Application) {
    // Soft key handling is set up only once per process
    if (Yapchik.app == null) {
        Yapchik.app = app
        val sharedPreferences = app.applicationContext.getSharedPreferences("yapchik", Context.MODE_PRIVATE)
        Yapchik.prefs = sharedPreferences
        val savedMode = sharedPreferences?.getString("mode", null)
        // A missing or unrecognised stored name falls back to AUTO.
        Yapchik._mode = SoftkeyMode.values().firstOrNull { it.name == savedMode } ?: SoftkeyMode.AUTO

        val prefs = Yapchik.prefs
        val profileId = prefs?.getString("profile_id", null)
        Yapchik._keyProfile = if (prefs != null && profileId != null) {
            // A "custom" profile uses the stored key codes, or 1 for left and 2 for right when
            // those entries are absent.
            if (profileId == "custom") {
                KeyProfile(
                    "custom",
                    "Custom (detected)",
                    setOf(prefs.getInt("custom_left", 1)),
                    setOf(prefs.getInt("custom_right", 2))
                )
            } else {
                // An id that matches no built-in profile gives null, the same as having no saved
                // id.
                KeyProfile.BUILT_IN.firstOrNull { it.id == profileId }
            }
        } else {
            null
        }

        val guardPrefs = Yapchik.prefs
        // The contains check keeps "never set" as null, because getInt alone would return the
        // default 0.
        Yapchik._navGuardDp = if (guardPrefs == null || !guardPrefs.contains("nav_guard_dp")) {
            null
        } else {
            guardPrefs.getInt("nav_guard_dp", 0)
        }
        app.registerActivityLifecycleCallbacks(Yapchik.lifecycleHook)
    }
}
