/*
 * Provides the content of a screen scaffold as a three-argument composable lambda. It receives
 * padding, a composer and changed flags. When the content has to run, it fills the whole area with
 * a Surface in the theme background color. It hands every captured value, unchanged, to an
 * AppDetailScreenLambda95 instance that is remembered as the surface content. The five
 * MutableState and State fields are passed as state holders, not as the values they contain.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.Expect_jvmKt
import app.alnerio.data.local.AppVariant
import app.alnerio.data.model.FDroidApp
import app.alnerio.data.model.ReproducibleBuildInfo
import app.alnerio.data.repository.SettingsRepository
import app.alnerio.install.TaskStage

class AppDetailScreenLambda90(
    val signatureSpoofingInstalled: Boolean,
    val app: FDroidApp,
    val installedVersionCode: Long?,
    val variant: AppVariant?,
    val installStage: TaskStage?,
    val onCancel: Function0<*>,
    val onInstall: Function1<*, *>,
    val onInstallMicroGPackage: Function0<*>,
    val onPlexusInstallMicroG: Function0<*>,
    val onPlexusInstallNative: Function0<*>,
    val screenshotBaseUrl: String,
    val onOpenUrl: Function1<*, *>,
    val onLaunch: Function1<*, *>,
    val screenshotUrls: List<*>,
    val settingsRepository: SettingsRepository,
    val currentReproInfo: ReproducibleBuildInfo?,
    val shizukuAuthorized: Boolean,
    val microGStatus: MutableState<*>,
    val repoName: MutableState<*>,
    val installError: State<*>,
    val downloadProgress: MutableState<*>,
    val fromRepoUrls: MutableState<*>,
    val plexusStatus: MutableState<*>
) : Function3<Any, Any, Any, Any> {
    override fun invoke(p1: Any, p2: Any, p3: Any): Any {
        val scaffoldPadding = p1 as PaddingValues
        val composer = p2 as GapComposer
        val changed = p3 as Int
        // Two parameters share these flags, so the skip test checks bits 0 and 4 together. For
        // example, changed = 16 gives 16 and 17 = 16, so the second argument is false.
        if (composer.shouldExecute(changed and 0x1, (changed and 0x11) != 16)) {
            // The surface fills the maximum size and is given no shape; only the background color
            // comes from the theme.
            SurfaceKt.Surface_T9BRK9s(
                SizeKt.FillWholeMaxSize, null,
                (composer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).colorScheme.background,
                0L, 0.0f, 0.0f,
                Expect_jvmKt.rememberComposableLambda(
                    -145604334,
                    AppDetailScreenLambda95(
                        signatureSpoofingInstalled, app, installedVersionCode, variant, installStage, onCancel,
                        onInstall, onInstallMicroGPackage, onPlexusInstallMicroG, onPlexusInstallNative,
                        screenshotBaseUrl, onOpenUrl, onLaunch, screenshotUrls, settingsRepository,
                        currentReproInfo, shizukuAuthorized, microGStatus, repoName, installError,
                        downloadProgress, fromRepoUrls, plexusStatus
                    ),
                    composer
                ),
                composer, 12582918, 122
            )
        } else {
            // When skipped, the composer jumps to the end of this group, and the Surface and its
            // content are not re-entered.
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
