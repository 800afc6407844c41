/*
 * Renders one of a dialog's text buttons, colored with the theme's onSurfaceVariant and wired to
 * the captured onClick. classId picks between two branches. They differ only in the key passed to
 * rememberComposableLambda and in the byte handed, along with label, to
 * FavoritesScreenKtExternalSyntheticLambda13 as the button's content.
 */
package app.alnerio.ui.components.global

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.Expect_jvmKt
import app.alnerio.ui.screens.FavoritesScreenKtExternalSyntheticLambda13

class SettingsDialogsKtExternalSyntheticLambda8(
    @JvmField val onClick: Function0<Any?>,
    @JvmField val label: String,
    @JvmField val classId: Byte,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(o: Any?, o1: Any?): Any? {
        val label = this.label
        // A classId of 0 selects the first branch; any other classId takes the second.
        return when (classId.toInt()) {
            0 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                // Runs the body only when the change flags in o1 call for it; otherwise
                // skipToGroupEnd keeps the previous button.
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    // The content color comes from the theme's onSurfaceVariant; the second color
                    // argument is passed as 0L.
                    val colors = ButtonDefaults.textButtonColors_ro_MJ88(
                        (composer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).colorScheme.onSurfaceVariant,
                        0L, composer, 13
                    )
                    // The content lambda is remembered under a fixed key that differs from the
                    // other branch's key.
                    val content = Expect_jvmKt.rememberComposableLambda(
                        -1366213277,
                        FavoritesScreenKtExternalSyntheticLambda13(label, 2.toByte()), composer
                    )
                    CardKt.TextButton(onClick, null, false, null, colors, null, content, composer, 805306368, 494)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                // Same flow as the first branch, with a different remember key and content byte.
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    val colors = ButtonDefaults.textButtonColors_ro_MJ88(
                        (composer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).colorScheme.onSurfaceVariant,
                        0L, composer, 13
                    )
                    val content = Expect_jvmKt.rememberComposableLambda(
                        887672560,
                        FavoritesScreenKtExternalSyntheticLambda13(label, 3.toByte()), composer
                    )
                    CardKt.TextButton(onClick, null, false, null, colors, null, content, composer, 805306368, 494)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
