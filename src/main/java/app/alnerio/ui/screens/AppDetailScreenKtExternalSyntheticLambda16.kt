/*
 * Renders the right pane as a composable item body. The ten values captured at construction go
 * unchanged to RightPaneContent, together with the composer and a fixed flags value, unless the
 * composer lets the group be skipped. The fields are vals, so new data needs a new instance;
 * Lambda2 builds a fresh one each time it fills its list.
 */
package app.alnerio.ui.screens

import androidx.compose.runtime.GapComposer
import app.alnerio.data.model.FDroidApp
import app.alnerio.data.model.ReproducibleBuildInfo
import app.alnerio.data.repository.AppUpdatePreference
import app.alnerio.data.repository.PreferredRepo
import app.alnerio.data.repository.SettingsRepository

class AppDetailScreenKtExternalSyntheticLambda16(
    val app: FDroidApp,
    val versions: List<*>,
    val installedVersion: Long?,
    val updatePreference: AppUpdatePreference,
    val preferredRepo: PreferredRepo,
    val repoFlag: Boolean,
    val onNavigate: Function1<*, *>,
    val settings: SettingsRepository,
    val reproducibleBuildInfo: ReproducibleBuildInfo?,
    val buildFlag: Boolean,
    val switching_field: Byte
) : Function3<Any?, Any?, Any?, Any?> {
    // Both call sites render the same right pane.
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (switching_field.toInt()) {
            0 -> {
                // These casts throw ClassCastException unless the caller passes a GapComposer as
                // the second argument and an Int as the third; the first, scope argument is never
                // read.
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The last argument is a constant passed as is; no bits of changed are folded
                    // into it here.
                    RightPaneContent(app, versions, installedVersion, updatePreference, preferredRepo, repoFlag, onNavigate, settings, reproducibleBuildInfo, buildFlag, composer, 150994944)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    RightPaneContent(app, versions, installedVersion, updatePreference, preferredRepo, repoFlag, onNavigate, settings, reproducibleBuildInfo, buildFlag, composer, 150994944)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
