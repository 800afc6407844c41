/*
 * Recomposes one of two full-screen layouts as a two-argument composable body. Invoked with a
 * composer, it casts it and calls MobileLayout or DesktopLayout with the same twenty-two captured
 * values and flags derived from a fixed constant. The switch byte set at construction alone
 * decides which layout runs, so one instance always repeats the same layout with the same inputs.
 */
package app.alnerio.ui.screens

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags

import app.alnerio.data.local.AppVariant
import app.alnerio.data.model.FDroidApp
import app.alnerio.data.model.ReproducibleBuildInfo
import app.alnerio.data.remote.IzzyDownloadStats
import app.alnerio.data.remote.PlexusApp
import app.alnerio.data.repository.AppUpdatePreference
import app.alnerio.data.repository.PreferredRepo
import app.alnerio.data.repository.SettingsRepository
import app.alnerio.install.TaskStage

/**
 * Holds every argument a layout needs as vals, so each call repeats the layout with identical
 * inputs until a new instance is built.
 */
class AppDetailScreenKtExternalSyntheticLambda4(
    val app: FDroidApp,
    val installedVersion: Long?,
    val variant: AppVariant,
    val stage: TaskStage?,
    val onOpen: () -> Unit,
    val onNavigate: Function1<*, *>,
    val onInstall: () -> Unit,
    val onUninstall: () -> Unit,
    val onCancel: () -> Unit,
    val message: String?,
    val onVersionSelect: Function1<*, *>,
    val onLinkClick: Function1<*, *>,
    val versions: List<*>,
    val settings: SettingsRepository,
    val updatePreference: AppUpdatePreference,
    val preferredRepo: PreferredRepo,
    val repoFlag: Boolean,
    val stats: IzzyDownloadStats?,
    val plexusApp: PlexusApp?,
    val reproducibleBuildInfo: ReproducibleBuildInfo?,
    val buildFlag: Boolean,
    val onDetailsAction: () -> Unit,
    changed: Int,
    val switching_field: Byte
) : Function2<Any?, Any?, Any?> {
    // 0 restarts the mobile layout, any other value the desktop layout.
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (switching_field.toInt()) {
            0 -> {
                // The cast throws ClassCastException if composerArg is not a GapComposer.
                val composer = composerArg as GapComposer
                // The flags are derived from a constant through updateChangedFlags, so every call
                // passes the layout the same value.
                val updatedFlags = updateChangedFlags(4609)
                MobileLayout(app, installedVersion, variant, stage, onOpen, onNavigate, onInstall, onUninstall, onCancel, message, onVersionSelect, onLinkClick, versions, settings, updatePreference, preferredRepo, repoFlag, stats, plexusApp, reproducibleBuildInfo, buildFlag, onDetailsAction, composer, updatedFlags)
            }
            else -> {
                val composer = composerArg as GapComposer
                // This branch uses the same constant and the same derivation as the first, so the
                // two layouts receive equal flags.
                val updatedFlags = updateChangedFlags(4609)
                DesktopLayout(app, installedVersion, variant, stage, onOpen, onNavigate, onInstall, onUninstall, onCancel, message, onVersionSelect, onLinkClick, versions, settings, updatePreference, preferredRepo, repoFlag, stats, plexusApp, reproducibleBuildInfo, buildFlag, onDetailsAction, composer, updatedFlags)
            }
        }
        // Returns Unit whichever layout ran, which satisfies the Any? result of Function2.
        return Unit
    }
}
