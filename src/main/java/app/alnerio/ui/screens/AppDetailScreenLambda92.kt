/*
 * Holds every argument of one AppDetailScreen call along with its two changed-flag words. It calls
 * AppDetailScreen again whenever it is invoked with a composer. The second argument it receives is
 * not read.
 */
package app.alnerio.ui.screens

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import app.alnerio.data.model.FDroidApp
import app.alnerio.data.model.ReproducibleBuildInfo
import app.alnerio.install.TaskStage

class AppDetailScreenLambda92(
    val app: FDroidApp,
    val installedVersionCode: Long?,
    val installStage: TaskStage?,
    val onCancel: Function0<*>,
    val onInstall: Function1<*, *>,
    val onInstallMicroGPackage: Function0<*>,
    val onPlexusInstallMicroG: Function0<*>,
    val onPlexusInstallNative: Function0<*>,
    val screenshotBaseUrl: String,
    val onOpenUrl: Function1<*, *>,
    val onLaunch: Function1<*, *>,
    val signatureSpoofingInstalled: Boolean,
    val onSetupSignatureSpoofing: Function0<*>,
    val screenshotUrls: List<*>,
    val currentReproInfo: ReproducibleBuildInfo?,
    val shizukuAuthorized: Boolean,
    val changed: Int,
    val changed1: Int
) : Function2<Any, Any, Any> {
    override fun invoke(p1: Any, p2: Any): Any {
        val composer = p1 as GapComposer
        // Bit 0 is set before the flags are adjusted (for example 6 becomes 7), while changed1 is
        // adjusted without that bit.
        val flags = Updater.updateChangedFlags(changed or 1)
        val flags1 = Updater.updateChangedFlags(changed1)
        // Arguments go through in the order AppDetailScreen declares them, so the composer and
        // both flag words come last.
        AppDetailScreen(
            app, installedVersionCode, installStage, onCancel, onInstall, onInstallMicroGPackage,
            onPlexusInstallMicroG, onPlexusInstallNative, screenshotBaseUrl, onOpenUrl, onLaunch,
            signatureSpoofingInstalled, onSetupSignatureSpoofing, screenshotUrls, currentReproInfo,
            shizukuAuthorized, composer, flags, flags1
        )
        return Unit
    }
}
