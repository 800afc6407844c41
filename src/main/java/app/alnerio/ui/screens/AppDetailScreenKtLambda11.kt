/*
 * Renders the app header as a lazy list item, either directly or wrapped in an elevated card, from
 * one set of captured app, install and callback values. Branch 0 draws the card and builds its
 * content as a new instance of this class with classId 2, so the else branch runs inside the card
 * with the same captures. Branch 1 calls the header without a card. Each branch reads the Int mask
 * and skips the group when shouldExecute returns false.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.material3.CardKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Modifier
import app.alnerio.data.local.AppVariant
import app.alnerio.data.model.FDroidApp
import app.alnerio.install.TaskStage

class AppDetailScreenKtLambda11(
    val app: FDroidApp,
    val appId: Long?,
    val variant: AppVariant?,
    val installState: TaskStage?,
    val onInstall: Function0<Unit>,
    val onOpen: Function0<Unit>,
    val onDownload: Function0<Unit>,
    val onVariantChange: Function0<Unit>,
    val downloadProgress: String?,
    val manifestLoaded: Function1<*, *>,
    val classId: Byte,
) : Function3<Any?, Any?, Any?, Any?> {
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                p1 as LazyItemScopeImpl
                val composer = p2 as GapComposer
                val changed = p3 as Int
                // The mask test looks at bits 0 and 4 (0x11 is 17): changed 16 gives (0, false)
                // and changed 17 gives (1, true). The same test guards the other two branches.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The card's container colour is the surfaceContainer of the colour scheme
                    // read from _localMaterialTheme on this composer, so it follows the current
                    // theme. The content lambda passes through rememberComposableLambda with this
                    // composer and a copy of every capture.
                    CardKt.ElevatedCard(
                        null,
                        null,
                        CardKt.elevatedCardColors_ro_MJ88(
                            (composer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).colorScheme.surfaceContainer,
                            0L,
                            composer,
                            14,
                        ),
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -621589564,
                            AppDetailScreenKtLambda11(
                                app,
                                appId,
                                variant,
                                installState,
                                onInstall,
                                onOpen,
                                onDownload,
                                onVariantChange,
                                downloadProgress,
                                manifestLoaded,
                                2.toByte(),
                            ),
                            composer,
                        ),
                        composer,
                        24576,
                        11,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                p1 as LazyItemScopeImpl
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Without a card, the header gets size 96f and no modifier. The card path in
                    // the else branch uses 88f and 16f padding instead, and the trailing Int
                    // arguments also differ between the two calls.
                    AppDetailScreenKt.AppHeader_XFD2ZOI(
                        app,
                        appId,
                        variant,
                        installState,
                        onInstall,
                        onOpen,
                        onDownload,
                        onVariantChange,
                        downloadProgress,
                        96f,
                        manifestLoaded,
                        null,
                        composer,
                        805310976,
                        0,
                        2048,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // This branch runs as the card content built in branch 0, which is why its
                // receiver is cast to ColumnScopeInstance rather than LazyItemScopeImpl.
                p1 as ColumnScopeInstance
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The 16f padding is applied to the header inside the card, between the card
                    // edge and the header content.
                    val modifier = OffsetKt.padding_3ABfNKs(Modifier.Companion, 16f)
                    AppDetailScreenKt.AppHeader_XFD2ZOI(
                        app,
                        appId,
                        variant,
                        installState,
                        onInstall,
                        onOpen,
                        onDownload,
                        onVariantChange,
                        downloadProgress,
                        88f,
                        manifestLoaded,
                        modifier,
                        composer,
                        805310976,
                        48,
                        0,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Every branch falls through to here, so invoke returns Unit whether it composed or
        // skipped.
        return Unit
    }
}
