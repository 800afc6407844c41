/*
 * Renders a title bar in two nested layers, chosen by variant. Variant 0 draws a full-width
 * Surface in the scheme's surface color. Its content is a remembered instance of this same class
 * with variant 1, and actions and title pass on to it. Variant 1 draws a TopAppBar with
 * BaseDialogLambda5 variant 0 as the title and the given actions as its actions. Both layers read
 * colors from LocalColorScheme, so they follow the theme around them.
 */
package app.alnerio.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.AppBarKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.Expect_jvmKt

/**
 * variant picks the layer: 0 builds the Surface, and any other value builds the app bar.
 */
class BaseDialogLambda0(
    val actions: Function3<RowScope, Composer, Int, Unit>,
    val title: String,
    val variant: Int
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        when (variant) {
            0 -> {
                // Surface that hosts the top app bar
                val composer = p1 as ComposerImpl
                val changed = p2 as Int
                // The low two bits of changed equal 2 only when no change was reported. In that
                // case shouldExecute may return false, and skipToGroupEnd keeps the output from
                // the last composition.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    SurfaceKt.Surface_T9BRK9s(SizeKt.FillWholeMaxWidth, null,
                        (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).surface, 0L, 3.0f, 0.0f,
                        Expect_jvmKt.rememberComposableLambda(682748256,
                            BaseDialogLambda0(actions, title, 1), composer), composer, 12607494, 106)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Top app bar with the title and the given actions
                val composer = p1 as ComposerImpl
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val expandedHeight = TopAppBarDefaults.TopAppBarExpandedHeight
                    val local = ColorSchemeKt.LocalColorScheme
                    // The bar's colors come from the scheme's surface and onSurface, so the bar
                    // matches the Surface that hosts it.
                    val colors: TopAppBarColors = TopAppBarDefaults.topAppBarColors_zjMxDiM(
                        (composer.consume(local) as ColorScheme).surface,
                        (composer.consume(local) as ColorScheme).onSurface, composer)
                    AppBarKt.TopAppBar_GHTll3U(Expect_jvmKt.rememberComposableLambda(171550492,
                        BaseDialogLambda5(title, 0, 0), composer), null, null, actions,
                        0.0f, null, colors, composer, 6, 182)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
