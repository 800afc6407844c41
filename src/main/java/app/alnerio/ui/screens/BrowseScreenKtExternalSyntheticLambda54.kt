/*
 * Wraps one composable together with a byte that selects between two bodies. Kind 0 calls the
 * composable directly. Any other kind places it inside a full-size Surface with the theme
 * background, padded by the PaddingValues passed as receiver. Both bodies cast the composer and
 * change bits from untyped arguments and skip their group when the bits allow it.
 */
package app.alnerio.ui.screens

import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.`ButtonKt$$ExternalSyntheticLambda4`
import androidx.compose.material3.MaterialTheme.Values
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.Expect_jvmKt

class BrowseScreenKtExternalSyntheticLambda54(
    @JvmField val content: ComposableLambdaImpl,
    @JvmField val kind: Byte,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                // Box content: forwards to the wrapped composable
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The wrapped lambda is called with fixed change bits of 6, whatever bits this
                    // call received.
                    content.invoke(composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Scaffold content: a background surface padded by the scaffold's insets
                val values = receiver as PaddingValues
                val composer = composerArg as GapComposer
                var changed = changedArg as Int
                // If the caller has not yet said whether values changed, it is compared now: 4
                // marks it as changed and 2 as unchanged.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(values)) 4 else 2
                }
                // When values is unchanged and the low skip bit is clear, changed and 0x13 equals
                // 18, and the body is skipped.
                if (composer.shouldExecute(1 and changed, (changed and 0x13) != 18)) {
                    // Padding is applied after filling the maximum size, so the surface covers the
                    // area inside the insets. Its content is a remembered lambda that gets both
                    // content and values.
                    SurfaceKt.Surface_T9BRK9s(
                        OffsetKt.padding(SizeKt.FillWholeMaxSize, values), null,
                        (composer.consume(MaterialThemeKt._localMaterialTheme) as Values).colorScheme.background,
                        0L, 0.0f, 0.0f,
                        Expect_jvmKt.rememberComposableLambda(
                            -56157477,
                            `ButtonKt$$ExternalSyntheticLambda4`(content, values, 29.toByte()), composer
                        ), composer,
                        12582912, 122
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
