/*
 * Composable body for a repository settings text button. It remembers a RepositorySaveAction click
 * handler, rebuilding it when any of six compared inputs changes, and draws a TextButton tinted
 * from the current MaterialTheme color scheme with content taken from BrowseScreenKt. The composer
 * and changed flags arrive untyped and are cast on entry.
 */
package app.alnerio.ui.screens

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

class RepositorySettingsButtonLambda(
    val insecureState: MutableState<*>,
    val branchInput: MutableState<*>,
    val mirrorUrlInput: MutableState<*>,
    val currentMirrorName: String,
    val onSave: (String, String, String) -> Unit,
    val enabled: Boolean,
    val allowInsecure: Boolean,
) : Function2<Any?, Any?, Unit> {
    override operator fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as GapComposer
        val changed = p2 as Int
        // The composer decides from the changed bits whether the body runs; if not, the group is
        // skipped below so the slot table stays aligned.
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            var invalid = composer.changed(enabled)
            invalid = invalid or composer.changed(allowInsecure)
            invalid = invalid or composer.changed(insecureState)
            invalid = invalid or composer.changed(onSave)
            invalid = invalid or composer.changed(branchInput)
            invalid = invalid or composer.changed(currentMirrorName)
            var onClick = composer.rememberedValue()
            // Empty means nothing was remembered yet, as on first composition, so a handler is
            // built then or when a compared input changed; otherwise the same instance is reused,
            // which keeps the TextButton's onClick stable across recompositions.
            if (invalid || onClick === Composer.Companion.Empty) {
                val lambda = RepositorySaveAction(
                    insecureState,
                    mirrorUrlInput,
                    branchInput,
                    currentMirrorName,
                    onSave,
                    enabled,
                    allowInsecure,
                )
                composer.updateRememberedValue(lambda)
                onClick = lambda
            }

            val function = onClick as Function0<*>
            val contentPadding = ButtonDefaults.ContentPadding
            val local = MaterialThemeKt._localMaterialTheme
            // Colors passed are the theme primary and onSurfaceVariant at 0.38 alpha, both read
            // from the MaterialTheme local.
            CardKt.TextButton(
                function,
                null,
                enabled,
                null,
                ButtonDefaults.textButtonColors_ro_MJ88(
                    (composer.consume(local) as MaterialTheme.Values).colorScheme.primary,
                    Color.`copy_wmQWz5c$default`(
                        0.38f,
                        (composer.consume(local) as MaterialTheme.Values).colorScheme.onSurfaceVariant,
                    ),
                    composer,
                    5,
                ),
                null,
                BrowseScreenKt.`_lambda$_1944930877`,
                composer,
                805306368,
                490,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
