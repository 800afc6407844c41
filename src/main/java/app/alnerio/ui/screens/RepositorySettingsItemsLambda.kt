/*
 * Fills a lazy list with one item per repository followed by a single trailing actions item. The
 * repository list is read from its state each time the builder runs, and the same list instance
 * feeds the item count, the key callback, the content-type callback and the per-item content, so
 * all four describe the same snapshot.
 */
package app.alnerio.ui.screens

import android.content.Context
import androidx.compose.animation.core.`Animation$_CC`
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import app.alnerio.navigation.NavGraphLambda2
import app.alnerio.ui.components.snackbar.SnackbarManager
import app.alnerio.viewmodel.BrowseViewModelLambda0
import app.alnerio.viewmodel.SettingsViewModel
import coil.util.ContinuationCallback
import io.github.talrenix.settings.core.resources.StringResourceProvider
import kotlinx.coroutines.CoroutineScope

class RepositorySettingsItemsLambda(
    val repositoriesState: MutableState<*>,
    val provider: StringResourceProvider,
    val scope: CoroutineScope,
    val model: SettingsViewModel,
    val manager: SnackbarManager,
    val context: Context,
    val itemState: State<*>,
    val firstItemState: MutableState<*>,
    val secondItemState: MutableState<*>,
    val firstActionState: MutableState<*>,
    val secondActionState: MutableState<*>,
    val thirdActionState: MutableState<*>,
) : Function1<Any?, Unit> {
    override operator fun invoke(p1: Any?) {
        val content = p1 as LazyListIntervalContent
        val repositories = repositoriesState.value as List<*>
        val keyFactory = BrowseViewModelLambda0(6.toByte())
        val size = repositories.size
        val key = ContinuationCallback(keyFactory, repositories, 17.toByte())
        val contentType = UpdatesItemKeyLookup(repositories, 6.toByte())
        val itemContent = RepositorySettingsItemContent(
            repositories,
            provider,
            scope,
            model,
            manager,
            context,
            itemState,
            firstItemState,
            secondItemState,
        )
        // Each row's content captures the shared scope, view model, snackbar manager and context
        // plus three item states.
        content.items(size, key, contentType, ComposableLambdaImpl(802480018, true, itemContent))
        val actions = NavGraphLambda2(firstActionState, secondActionState, thirdActionState, 4.toByte())
        // The actions item uses the fixed key repo_actions and only the three action states, and
        // is added after the repository items, so it always comes last.
        `Animation$_CC`.`item$default`(
            content,
            "repo_actions",
            ComposableLambdaImpl(1598841768, true, actions),
            2,
        )
    }
}
