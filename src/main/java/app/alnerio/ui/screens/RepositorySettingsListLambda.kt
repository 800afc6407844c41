/*
 * Content lambda that lays out the repository settings as a LazyColumn filling its space, with 16
 * horizontal and 12 vertical content padding and 12 spacing between rows. It remembers a
 * RepositorySettingsItemsLambda as the list builder and rebuilds it only when one of seven
 * compared values changes, so the LazyColumn keeps the same content lambda across ordinary
 * recompositions.
 */
package app.alnerio.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.`Arrangement$$ExternalSyntheticLambda0`
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.graphics.PathParser
import app.alnerio.ui.components.snackbar.SnackbarManager
import app.alnerio.viewmodel.SettingsViewModel
import io.github.talrenix.settings.core.resources.StringResourceProvider
import kotlinx.coroutines.CoroutineScope

class RepositorySettingsListLambda(
    val repositoriesState: MutableState<*>,
    itemState: MutableState<*>,
    val provider: StringResourceProvider,
    val scope: CoroutineScope,
    val model: SettingsViewModel,
    val manager: SnackbarManager,
    val context: Context,
    val firstItemState: MutableState<*>,
    val secondItemState: MutableState<*>,
    val firstActionState: MutableState<*>,
    val secondActionState: MutableState<*>,
    val thirdActionState: MutableState<*>,
) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * The MutableState argument is exposed only as read-only State.
     */
    val itemState: State<*> = itemState

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(padding: Any?, p2: Any?, p3: Any?) {
        padding as PaddingValues
        val composer = p2 as GapComposer
        val changed = p3 as Int
        // The composer decides from changed whether to run; a skipped call still ends its group
        // below.
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
            // Arguments are start, top, end and bottom in dp.
            val contentPadding = PaddingValuesImpl(16.0f, 12.0f, 16.0f, 12.0f)
            val spacing = Arrangement.SpacedAligned(12.0f, true, `Arrangement$$ExternalSyntheticLambda0`())
            val element = SizeKt.FillWholeMaxSize
            // States are compared with changed and plain objects with changedInstance;
            // firstItemState, secondItemState and the three action states are not compared, so the
            // remembered builder keeps the instances it was created with until a compared value
            // changes.
            var invalid = composer.changed(repositoriesState)
            invalid = invalid or composer.changed(itemState)
            invalid = invalid or composer.changedInstance(provider)
            invalid = invalid or composer.changedInstance(scope)
            invalid = invalid or composer.changedInstance(model)
            invalid = invalid or composer.changedInstance(manager)
            invalid = invalid or composer.changedInstance(context)
            var content = composer.rememberedValue()
            if (invalid || content === Composer.Companion.Empty) {
                val lambda = RepositorySettingsItemsLambda(
                    repositoriesState,
                    provider,
                    scope,
                    model,
                    manager,
                    context,
                    itemState,
                    firstItemState,
                    secondItemState,
                    firstActionState,
                    secondActionState,
                    thirdActionState,
                )
                composer.updateRememberedValue(lambda)
                content = lambda
            }

            // The remembered builder is passed as the list content with FillWholeMaxSize, the
            // padding and the spacing.
            PathParser.LazyColumn(
                element,
                null,
                contentPadding,
                spacing,
                null,
                null,
                false,
                null,
                content as Function1<Any?, Unit>,
                composer,
                24966,
                490,
            )
        } else {
            // Skipping still closes the group so the composer's slot table stays consistent.
            composer.skipToGroupEnd()
        }
    }
}
