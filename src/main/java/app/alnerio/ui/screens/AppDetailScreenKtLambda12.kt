/*
 * Draws the category and author chips for one app as a lazy list item, forwarding the captured
 * app, appId and both click callbacks to ChipsSection.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.runtime.GapComposer
import app.alnerio.data.model.FDroidApp

class AppDetailScreenKtLambda12(
    val app: FDroidApp,
    val appId: Long?,
    val onCategoryClick: Function1<String, Unit>,
    val onAuthorClick: Function1<String, Unit>,
    val classId: Byte,
) : Function3<Any?, Any?, Any?, Any?> {
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Both branches make the same guarded call, so classId does not change the output; each
        // casts the receiver to LazyItemScopeImpl first.
        if (classId.toInt() != 0) {
            p1 as LazyItemScopeImpl
            val composer = p2 as GapComposer
            val changed = p3 as Int
            // Changed 16 passes (0, false) to shouldExecute and changed 17 passes (1, true); on
            // false the group is skipped and ChipsSection is not called.
            if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                AppDetailScreenKt.ChipsSection(
                    app,
                    appId,
                    onCategoryClick,
                    onAuthorClick,
                    composer,
                    0,
                )
            } else {
                composer.skipToGroupEnd()
            }
        } else {
            p1 as LazyItemScopeImpl
            val composer = p2 as GapComposer
            val changed = p3 as Int
            if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                AppDetailScreenKt.ChipsSection(
                    app,
                    appId,
                    onCategoryClick,
                    onAuthorClick,
                    composer,
                    0,
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
        return Unit
    }
}
