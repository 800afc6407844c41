/*
 * Shows the links section for an app as a lazy list item. Its navigation callback is remembered in
 * the composition, so it is created only once per slot. The two classId branches differ only in
 * the byte passed when that callback is built.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import app.alnerio.MainActivityLambda10
import app.alnerio.data.model.FDroidApp

class AppDetailScreenKtLambda14(
    val app: FDroidApp,
    val onBack: MutableState<*>,
    val classId: Byte,
) : Function3<Any?, Any?, Any?, Any?> {
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val empty = Composer.Companion.Empty
        when (classId.toInt()) {
            0 -> {
                p1 as LazyItemScopeImpl
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // rememberedValue returns Composer.Companion.Empty on first composition, so
                    // the callback is built from onBack and stored. Later recompositions get the
                    // stored instance back, keeping the onBack captured when it was first made.
                    var onNavigateToWeb = composer.rememberedValue()
                    if (onNavigateToWeb === empty) {
                        onNavigateToWeb = MainActivityLambda10(onBack, 15.toByte())
                        composer.updateRememberedValue(onNavigateToWeb)
                    }
                    AppDetailScreenKt.LinksSection(
                        app,
                        onNavigateToWeb as Function0<*>,
                        composer,
                        48,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                p1 as LazyItemScopeImpl
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    var onNavigateToWeb = composer.rememberedValue()
                    if (onNavigateToWeb === empty) {
                        // Only this byte differs from branch 0, which passes 15.
                        onNavigateToWeb = MainActivityLambda10(onBack, 16.toByte())
                        composer.updateRememberedValue(onNavigateToWeb)
                    }
                    AppDetailScreenKt.LinksSection(
                        app,
                        onNavigateToWeb as Function0<*>,
                        composer,
                        48,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
