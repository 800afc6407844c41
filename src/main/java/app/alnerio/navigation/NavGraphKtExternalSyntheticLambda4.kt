/*
 * Supplies the back stack entry content for the Updates, Detail, AuthorList and Favorites keys,
 * with classId choosing which key invoke expects in p1. Each branch casts p1 to its key type, uses
 * p2 as the composer and p3 as the changed flags, and either skips the group or calls the screen's
 * route composable. Click handlers are PushScreenCallback instances held in remember slots and
 * rebuilt whenever the stack instance changes, so every handler pushes onto the current stack. The
 * Detail screen's category and author clicks open Categories and AuthorList; the other screens'
 * app clicks open Detail.
 */
package app.alnerio.navigation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.navigation3.runtime.NavBackStack
import coil.size.Dimension
import kotlin.text.CharsKt
import okio._SegmentedByteString
import rikka.sui.Sui

// Back stack entry content for several screens; classId selects the screen.
class NavGraphKtExternalSyntheticLambda4(val stack: NavBackStack, val classId: Byte) : Function3<Any?, Any?, Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // Composer.Empty marks a remember slot that has not yet been filled.
        val empty = Composer.Empty
        when (classId.toInt()) {
            0 -> {
                // The cast only checks the key type; this screen reads no data from the key.
                p1 as NavScreen.Updates
                val composer = p2 as GapComposer
                val changed = p3 as Int
                // With changed = 16, (16 and 0x11) is 16, so the second argument is false; with
                // changed = 0 it is true.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val changedInstance = composer.changedInstance(stack)
                    var onAppClick = composer.rememberedValue()
                    // Rebuilding when the stack instance changes keeps the callback from pushing
                    // onto an old stack.
                    if (changedInstance || onAppClick === empty) {
                        onAppClick = PushScreenCallback(stack, 7.toByte())
                        composer.updateRememberedValue(onAppClick)
                    }
                    CharsKt.UpdatesRoute(null, null, onAppClick as Function1<Any?, Unit>, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val detail = p1 as NavScreen.Detail
                val composer = p2 as GapComposer
                var changed = p3 as Int
                // When neither bit 2 nor bit 4 is set, the composer compares the key itself: 4 if
                // it changed, 2 if not. For example, changed = 16 with an unchanged key becomes
                // 18, and (18 and 0x13) == 18 makes the second argument false.
                if ((changed and 6) == 0) {
                    changed = changed or if (!composer.changed(detail)) 2 else 4
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    val pkg = detail.pkg
                    val changedInstance = composer.changedInstance(stack)
                    // Two remember slots are read one after the other, and slots are matched by
                    // position, so these reads must keep the same order on every recomposition.
                    var onCategoryClick = composer.rememberedValue()
                    if (changedInstance || onCategoryClick === empty) {
                        onCategoryClick = PushScreenCallback(stack, 0.toByte())
                        composer.updateRememberedValue(onCategoryClick)
                    }
                    val function = onCategoryClick as Function1<Any?, Unit>
                    val changedInstance1 = composer.changedInstance(stack)
                    var onAuthorClick = composer.rememberedValue()
                    if (changedInstance1 || onAuthorClick === empty) {
                        onAuthorClick = PushScreenCallback(stack, 1.toByte())
                        composer.updateRememberedValue(onAuthorClick)
                    }
                    // Only the package name from the key is passed on.
                    _SegmentedByteString.AppDetailRoute(pkg, function, onAuthorClick as Function1<Any?, Unit>, null, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val authorList = p1 as NavScreen.AuthorList
                val composer = p2 as GapComposer
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (!composer.changed(authorList)) 2 else 4
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    val authorName = authorList.authorName
                    val changedInstance = composer.changedInstance(stack)
                    var onAppClick = composer.rememberedValue()
                    if (changedInstance || onAppClick === empty) {
                        onAppClick = PushScreenCallback(stack, 3.toByte())
                        composer.updateRememberedValue(onAppClick)
                    }
                    Dimension.AuthorListRoute(authorName, onAppClick as Function1<Any?, Unit>, null, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Also handles any classId above 2.
                p1 as NavScreen.Favorites
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val changedInstance = composer.changedInstance(stack)
                    var onAppClick = composer.rememberedValue()
                    if (changedInstance || onAppClick === empty) {
                        onAppClick = PushScreenCallback(stack, 2.toByte())
                        composer.updateRememberedValue(onAppClick)
                    }
                    Sui.FavoritesRoute(null, onAppClick as Function1<Any?, Unit>, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
