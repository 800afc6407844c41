/*
 * Fills a lazy list with the screen's sections, in a fixed order: the Lambda11 section, the
 * Lambda12 section, the details section, the anti-features section when the app lists any, and the
 * Lambda14 section. Each section body is built with switch value 1 and wrapped in a
 * ComposableLambdaImpl with its own fixed key before being added as one item. Every invoke creates
 * a new set of section objects from the stored fields.
 */
package app.alnerio.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.foundation.lazy.LazyListIntervalContent

import app.alnerio.data.local.AppVariant
import app.alnerio.data.model.FDroidApp
import app.alnerio.data.remote.IzzyDownloadStats
import app.alnerio.install.TaskStage

class AppDetailScreenKtExternalSyntheticLambda17(
    tabState: MutableState<*>,
    variant: AppVariant,
    app: FDroidApp,
    stats: IzzyDownloadStats?,
    stage: TaskStage?,
    installedVersion: Long?,
    message: String?,
    onOpen: () -> Unit,
    onInstall: () -> Unit,
    onUninstall: () -> Unit,
    onCancel: () -> Unit,
    onDetailsAction: () -> Unit,
    onVersionSelect: Function1<*, *>,
    onLinkClick: Function1<*, *>
) : Function1<Any?, Any?> {
    /**
     * Each constructor value is copied into a field so that invoke, which can run whenever the
     * list content is rebuilt, can hand the same values to the sections.
     */
    val app: FDroidApp = app
    val installedVersion: Long? = installedVersion
    val variant: AppVariant = variant
    val stage: TaskStage? = stage
    val onOpen: () -> Unit = onOpen
    val onInstall: () -> Unit = onInstall
    val onUninstall: () -> Unit = onUninstall
    val onCancel: () -> Unit = onCancel
    val message: String? = message
    val onVersionSelect: Function1<*, *> = onVersionSelect
    val onLinkClick: Function1<*, *> = onLinkClick
    val stats: IzzyDownloadStats? = stats
    val onDetailsAction: () -> Unit = onDetailsAction
    val tabState: MutableState<*> = tabState

    /**
     * Casting the scope means that any argument other than a LazyListIntervalContent throws
     * ClassCastException.
     */
    override fun invoke(listScope: Any?): Any? {
        val intervals = listScope as LazyListIntervalContent
        val lambda = AppDetailScreenKtExternalSyntheticLambda11(app, installedVersion, variant, stage, onOpen, onInstall, onUninstall, onCancel, message, onVersionSelect, 1)
        // The integers given to ComposableLambdaImpl are fixed keys, each different from the
        // others here and from those in Lambda2; true marks the body as tracked.
        intervals.item(content = ComposableLambdaImpl(-1089491524, true, lambda))
        val lambda1 = AppDetailScreenKtExternalSyntheticLambda12(app, installedVersion, onLinkClick, onVersionSelect, 1)
        intervals.item(content = ComposableLambdaImpl(29593445, true, lambda1))
        // In this list the details section comes third, before the anti-features section, whereas
        // Lambda2 places details after the Lambda14 section.
        val lambda2 = AppDetailScreenKtExternalSyntheticLambda15(app, stats, onDetailsAction, 1)
        intervals.item(content = ComposableLambdaImpl(-403560060, true, lambda2))
        // The anti-features item is added only for a non-empty list, so the Lambda14 section is
        // item four or item five.
        if (!app.antiFeatures.isEmpty()) {
            val antiFeaturesLambda = AppDetailScreenKtExternalSyntheticLambda13(app, 1)
            intervals.item(content = ComposableLambdaImpl(1468092865, true, antiFeaturesLambda))
        }
        val lambda3 = AppDetailScreenKtExternalSyntheticLambda14(app, tabState, 1)
        intervals.item(content = ComposableLambdaImpl(-836713565, true, lambda3))
        return Unit
    }
}
