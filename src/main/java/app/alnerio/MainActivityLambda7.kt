/*
 * Runs one of two composable bodies chosen by classId. Byte 0 builds the scaffold with a
 * snackbar-host lambda and a content lambda, and any other byte lays out a menu item made of an
 * optional leading icon, the text and an optional trailing icon. The slots first, second and third
 * are cast per branch. flag is either forwarded to the scaffold content or used to choose between
 * enabled and disabled menu colors. Both branches check shouldExecute and skip the group when it
 * returns false.
 */
package app.alnerio

import androidx.compose.material3.CardKt
import androidx.compose.material3.ContentColorKt
import androidx.compose.material3.MenuItemColors
import androidx.compose.material3.`MenuKt$$ExternalSyntheticLambda3`
import androidx.compose.material3.`MenuKt$$ExternalSyntheticLambda5`
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.graphics.Color
import androidx.navigation3.runtime.NavBackStack
import app.alnerio.ui.components.snackbar.SnackbarManager

// Shared body of two composable lambdas; classId selects which one runs.
class MainActivityLambda7(
    val first: Any?,
    val second: Any?,
    val flag: Boolean,
    val third: Any?,
    val content: Function2<Any?, Any?, Any?>?,
    val classId: Byte
) : Function2<Any?, Any?, Any?> {

    /**
     * The composer arrives as p1 and the changed bits as other, and the result is always Unit.
     */
    override fun invoke(p1: Any?, other: Any?): Any? {
        val changed: Int = other as Int
        val composer: GapComposer = p1 as GapComposer

        when (classId) {
            0.toByte() -> {
                val snackbarHostState: SnackbarHostState? = first as SnackbarHostState?
                val snackbarManager: SnackbarManager? = second as SnackbarManager?
                val backStack: NavBackStack<*>? = third as NavBackStack<*>?
                val backStackContent: ComposableLambdaImpl? =
                    content as ComposableLambdaImpl?
                if (composer.shouldExecute(1 and changed, (changed and 3) != 2)) {
                    // Scaffold receives the snackbar host and the content as remembered composable
                    // lambdas keyed by fixed ints, so the same wrapper instances survive
                    // recomposition. The remaining arguments are nulls and zeros, alongside two
                    // flag ints.
                    CardKt.Scaffold_TvnljyQ(
                        null,
                        null,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -336814801,
                            MainActivityLambda8(
                                snackbarHostState,
                                snackbarManager
                            ),
                            composer
                        ),
                        null,
                        0,
                        0L,
                        0L,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            1230397318,
                            MainActivityLambda9(
                                flag,
                                backStack,
                                backStackContent,
                                0.toByte()
                            ),
                            composer
                        ),
                        composer,
                        805309440,
                        503
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // The icons may be null, but the colors slot is cast as non-null and throws when
                // null.
                val leadingIcon: Function2<*, *, *>? =
                    first as Function2<*, *, *>?
                val menuItemColors: MenuItemColors = second as MenuItemColors
                val trailingIcon: Function2<*, *, *>? =
                    third as Function2<*, *, *>?

                if (composer.shouldExecute(1 and changed, (changed and 3) != 2)) {
                    // Each icon has a replace group with its own key for both the present and the
                    // absent case, so adding or removing an icon replaces the group instead of
                    // reusing its slots.
                    if (leadingIcon != null) {
                        composer.startReplaceGroup(-864613344)
                        val local = ContentColorKt.LocalContentColor
                        // flag picks the enabled or the disabled color; for example, flag false
                        // gives disabledLeadingIconColor.
                        val color: Long =
                            if (flag) menuItemColors.leadingIconColor else menuItemColors.disabledLeadingIconColor
                        // The packed color Long is wrapped back into a Color and provided as
                        // LocalContentColor around the icon lambda only.
                        Updater.CompositionLocalProvider(
                            local.`defaultProvidedValue$runtime`(Color(color.toULong())),
                            Expect_jvmKt.rememberComposableLambda(
                                1241781204,
                                `MenuKt$$ExternalSyntheticLambda5`(leadingIcon, 0.toByte()),
                                composer
                            ),
                            composer,
                            56
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-864297175)
                        composer.end(false)
                    }

                    // The text block is always composed, with its own color provided the same way.
                    // Its lambda also receives both icons and the content.
                    val local = ContentColorKt.LocalContentColor
                    val textColor: Long =
                        if (flag) menuItemColors.textColor else menuItemColors.disabledTextColor
                    Updater.CompositionLocalProvider(
                        local.`defaultProvidedValue$runtime`(Color(textColor.toULong())),
                        Expect_jvmKt.rememberComposableLambda(
                            -893579015,
                            `MenuKt$$ExternalSyntheticLambda3`(
                                leadingIcon,
                                trailingIcon,
                                content,
                                5.toByte()
                            ),
                            composer
                        ),
                        composer,
                        56
                    )

                    // The trailing icon mirrors the leading one, with its own keys and colors.
                    if (trailingIcon != null) {
                        composer.startReplaceGroup(-863399043)
                        val trailingColor: Long =
                            if (flag) menuItemColors.trailingIconColor else menuItemColors.disabledTrailingIconColor
                        // This reuses the LocalContentColor fetched for the text.
                        Updater.CompositionLocalProvider(
                            local.`defaultProvidedValue$runtime`(Color(trailingColor.toULong())),
                            Expect_jvmKt.rememberComposableLambda(
                                -782441013,
                                `MenuKt$$ExternalSyntheticLambda5`(trailingIcon, 3.toByte()),
                                composer
                            ),
                            composer,
                            56
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-863079991)
                        composer.end(false)
                    }
                } else {
                    // When shouldExecute returns false, none of the three parts is composed on
                    // this pass.
                    composer.skipToGroupEnd()
                }
            }
        }

        return Unit
    }
}
