/*
 * Draws one text line from title, with the look chosen by variant. Variant 0 colors it onSurface,
 * and variant 1 adds the headlineSmall style. Variant 2 hands title to SectionTitle. Variant 4
 * formats the sort_prefix resource with title. Variants 3 and 5, and any other value, show title
 * plainly. Color and style are read from LocalColorScheme and LocalTypography, so they follow the
 * current theme.
 */
package app.alnerio.ui.components

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.ui.text.TextStyle
import androidx.core.app.NavUtils

import app.alnerio.R
import app.alnerio.ui.screens.BrowseScreenKt

/**
 * The primary constructor takes variant directly, while the secondary one always sets it to 2.
 */
class BaseDialogLambda5(
    val title: String,
    val variant: Int,
    @Suppress("UNUSED_PARAMETER") marker: Byte
) : Function2<Any?, Any?, Unit> {

    // Always builds the section title variant
    constructor(title: String, @Suppress("UNUSED_PARAMETER") unused: Int) : this(title, 2, 0)

    override fun invoke(p1: Any?, p2: Any?) {
        when (variant) {
            0 -> {
                val composer = p1 as ComposerImpl
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val onSurface = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface
                    TextKt.Text__4IGK_g(title, null, onSurface, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val composer = p1 as ComposerImpl
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The explicit onSurface color takes precedence over any color in
                    // headlineSmall.
                    val headlineSmall: TextStyle = (composer.consume(TypographyKt.LocalTypography) as Typography).headlineSmall
                    val onSurface = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface
                    TextKt.Text__4IGK_g(title, null, onSurface, 0L, 0L, 0L, 0, false, 0, 0, headlineSmall, composer, 0, 0,
                        65530)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val composer = p1 as ComposerImpl
                // Variant 2 ignores p2 and never checks shouldExecute: it always calls
                // SectionTitle, with flags built from bit 0 so that the call is forced to run.
                val updateChangedFlags = Updater.updateChangedFlags(1)
                BrowseScreenKt.SectionTitle(title, composer, updateChangedFlags)
            }
            3 -> {
                val composer = p1 as ComposerImpl
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // No color or style is passed, so the text uses the surrounding defaults.
                    TextKt.Text__4IGK_g(title, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                val composer = p1 as ComposerImpl
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // title is the only format argument, so the resource string decides where it
                    // appears in the text.
                    TextKt.Text__4IGK_g(NavUtils.stringResource(R.string.sort_prefix, arrayOf<Any>(title), composer),
                        null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                val composer = p1 as ComposerImpl
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextKt.Text__4IGK_g(title, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val composer = p1 as ComposerImpl
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextKt.Text__4IGK_g(title, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
