/*
 * Draws one dialog action button chosen by variant, each wired to the same onClick. Variants 0 to
 * 3, 6 and every other value emit a Material TextButton whose text colour is read from the current
 * MaterialTheme colour scheme and whose label is a composable held in a shared top-level field.
 * Variant 4 emits a TextButton with the library's own default colours, and variant 5 emits an
 * IconButton. Each branch first asks the composer whether it must run and otherwise skips to the
 * end of its group, so an unchanged button keeps what it drew last time.
 */
package app.alnerio.ui.components

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardKt
import androidx.compose.material3.`MaterialTheme$Values`
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.runtime.GapComposer

import app.alnerio.ui.components.global.BaseDialogKt
import app.alnerio.ui.screens.BrowseScreenKt

/**
 * onClick is passed unchanged to whichever button is drawn; variant is read as an Int, so any
 * value outside 0 to 6, negatives included, reaches the else branch.
 */
class SortDialogLambda0(val onClick: () -> Unit, val variant: Byte) : Function2<GapComposer, Int, Unit> {
    override operator fun invoke(composer: GapComposer, changed: Int) {
        when (variant.toInt()) {
            0 -> {
                // Bit 0 of changed is passed as the force flag, and the second argument is true
                // unless the low two bits equal 2; for example changed = 2 gives 0 and false,
                // allowing a skip, while changed = 3 sets the force bit.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val contentPadding = ButtonDefaults.ContentPadding
                    // The tint is read through composer.consume of the theme local, so the button
                    // is recomposed with the new colour when the surrounding MaterialTheme
                    // changes.
                    val colors = ButtonDefaults.textButtonColors_ro_MJ88(
                        (composer.consume(MaterialThemeKt._localMaterialTheme) as `MaterialTheme$Values`).colorScheme.primary,
                        0L, composer, 13
                    )
                    val content = AppCardsKt.confirmButtonLabel
                    CardKt.TextButton(onClick, null, false, null, colors, null, content, composer, 805306368, 494)
                } else {
                    // Skipping keeps the slots written by the previous run, so the groups that
                    // follow stay aligned.
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val contentPadding = ButtonDefaults.ContentPadding
                    val colors = ButtonDefaults.textButtonColors_ro_MJ88(
                        (composer.consume(MaterialThemeKt._localMaterialTheme) as `MaterialTheme$Values`).colorScheme.onSurfaceVariant,
                        0L, composer, 13
                    )
                    val content = BaseDialogKt.dismissButtonLabel
                    CardKt.TextButton(onClick, null, false, null, colors, null, content, composer, 805306368, 494)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val contentPadding = ButtonDefaults.ContentPadding
                    val colors = ButtonDefaults.textButtonColors_ro_MJ88(
                        (composer.consume(MaterialThemeKt._localMaterialTheme) as `MaterialTheme$Values`).colorScheme.onSurfaceVariant,
                        0L, composer, 13
                    )
                    val content = BaseDialogKt.cancelButtonLabel
                    CardKt.TextButton(onClick, null, false, null, colors, null, content, composer, 805306368, 494)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Same shape as the other text buttons, but tinted with the scheme's error colour
            // instead of primary or onSurfaceVariant.
            3 -> {
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val contentPadding = ButtonDefaults.ContentPadding
                    val colors = ButtonDefaults.textButtonColors_ro_MJ88(
                        (composer.consume(MaterialThemeKt._localMaterialTheme) as `MaterialTheme$Values`).colorScheme.error,
                        0L, composer, 13
                    )
                    val content = BrowseScreenKt.destructiveButtonLabel
                    CardKt.TextButton(onClick, null, false, null, colors, null, content, composer, 805306368, 494)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // No colours are passed here, so the TextButton falls back to its own defaults rather
            // than a theme-derived tint.
            4 -> {
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val content = BrowseScreenKt.confirmButtonLabel
                    CardKt.TextButton(onClick, null, false, null, null, null, content, composer, 805306368, 510)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // An IconButton instead of a text button; its content is the composable held in
            // iconButtonContent.
            5 -> {
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val content = BrowseScreenKt.iconButtonContent
                    CardKt.IconButton(onClick, null, false, null, null, content, composer, 1572864, 62)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            6 -> {
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val contentPadding = ButtonDefaults.ContentPadding
                    val colors = ButtonDefaults.textButtonColors_ro_MJ88(
                        (composer.consume(MaterialThemeKt._localMaterialTheme) as `MaterialTheme$Values`).colorScheme.onSurfaceVariant,
                        0L, composer, 13
                    )
                    val content = BrowseScreenKt.dismissButtonLabel
                    CardKt.TextButton(onClick, null, false, null, colors, null, content, composer, 805306368, 494)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Fallback for every variant not listed above, tinted onSurfaceVariant like
                // variants 1, 2 and 6.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val contentPadding = ButtonDefaults.ContentPadding
                    val colors = ButtonDefaults.textButtonColors_ro_MJ88(
                        (composer.consume(MaterialThemeKt._localMaterialTheme) as `MaterialTheme$Values`).colorScheme.onSurfaceVariant,
                        0L, composer, 13
                    )
                    val content = BrowseScreenKt.cancelButtonLabel
                    CardKt.TextButton(onClick, null, false, null, colors, null, content, composer, 805306368, 494)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
