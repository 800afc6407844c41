/*
 * Fills a lazy list for the layout that also shows the right pane. Items go in a fixed order: the
 * Lambda11 section, the Lambda12 section, the optional anti-features section, the Lambda14
 * section, the details section and then RightPaneContent through Lambda16. Each section body is
 * built with switch value 0 and wrapped in a ComposableLambdaImpl with its own key. Because the
 * right pane is included, this variant also needs the versions, update preference, repository,
 * settings and build values. Every invoke builds new section objects from the captured fields.
 */
package app.alnerio.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.foundation.lazy.LazyListIntervalContent

import app.alnerio.data.local.AppVariant
import app.alnerio.data.model.FDroidApp
import app.alnerio.data.model.ReproducibleBuildInfo
import app.alnerio.data.remote.IzzyDownloadStats
import app.alnerio.data.repository.AppUpdatePreference
import app.alnerio.data.repository.PreferredRepo
import app.alnerio.data.repository.SettingsRepository
import app.alnerio.install.TaskStage

/**
 * Every constructor value is a field read only inside invoke and passed on without checks. Nulls
 * in stats, stage, message, installedVersion or reproducibleBuildInfo therefore reach the sections
 * exactly as given.
 */
class AppDetailScreenKtExternalSyntheticLambda2(
    val app: FDroidApp,
    val installedVersion: Long?,
    val variant: AppVariant,
    val stage: TaskStage?,
    val onOpen: () -> Unit,
    val onInstall: () -> Unit,
    val onUninstall: () -> Unit,
    val onCancel: () -> Unit,
    val message: String?,
    val onVersionSelect: Function1<*, *>,
    val onLinkClick: Function1<*, *>,
    val tabState: MutableState<*>,
    val stats: IzzyDownloadStats?,
    val onDetailsAction: () -> Unit,
    val versions: List<*>,
    val updatePreference: AppUpdatePreference,
    val preferredRepo: PreferredRepo,
    val repoFlag: Boolean,
    val onNavigate: Function1<*, *>,
    val settings: SettingsRepository,
    val reproducibleBuildInfo: ReproducibleBuildInfo?,
    val buildFlag: Boolean
) : Function1<Any?, Any?> {
    override fun invoke(listScope: Any?): Any? {
        // The cast throws ClassCastException unless the scope is a LazyListIntervalContent.
        val intervals = listScope as LazyListIntervalContent
        val lambda = AppDetailScreenKtExternalSyntheticLambda11(app, installedVersion, variant, stage, onOpen, onInstall, onUninstall, onCancel, message, onVersionSelect, 0)
        intervals.item(content = ComposableLambdaImpl(704156127, true, lambda))
        val lambda1 = AppDetailScreenKtExternalSyntheticLambda12(app, installedVersion, onLinkClick, onVersionSelect, 0)
        intervals.item(content = ComposableLambdaImpl(-2123929976, true, lambda1))
        // With an empty antiFeatures list there are five items, otherwise six; in that case the
        // Lambda14, details and right pane items each move down one place.
        if (!app.antiFeatures.isEmpty()) {
            val antiFeaturesLambda = AppDetailScreenKtExternalSyntheticLambda13(app, 0)
            intervals.item(content = ComposableLambdaImpl(1829526756, true, antiFeaturesLambda))
        }
        val lambda2 = AppDetailScreenKtExternalSyntheticLambda14(app, tabState, 0)
        intervals.item(content = ComposableLambdaImpl(-1716902489, true, lambda2))
        val lambda3 = AppDetailScreenKtExternalSyntheticLambda15(app, stats, onDetailsAction, 0)
        intervals.item(content = ComposableLambdaImpl(-1309875002, true, lambda3))
        // The right pane is added last, so it stays the final item whatever the anti-features
        // check decides.
        val lambda4 = AppDetailScreenKtExternalSyntheticLambda16(app, versions, installedVersion, updatePreference, preferredRepo, repoFlag, onNavigate, settings, reproducibleBuildInfo, buildFlag, 0)
        intervals.item(content = ComposableLambdaImpl(-902847515, true, lambda4))
        return Unit
    }
}
