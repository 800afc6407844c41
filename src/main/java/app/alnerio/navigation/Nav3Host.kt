/*
 * Maps each NavScreen key type to its screen in one entry provider and hands the back stack, that
 * provider and two entry decorators to NavDisplay. Every screen navigates by changing the same
 * backStack: PushScreenCallback adds keys and BackOrRepositoriesCallback pops an entry or adds
 * Repositories. After each composition a side effect stores the top entry in visibleEntries, and
 * the lifecycle decorator reads that state through lifecycleAwareEntryContent.
 */
package app.alnerio.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.runtime.NavEntryDecorator
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.runtime.rememberSaveableStateHolderNavEntryDecorator
import androidx.navigation3.ui.NavDisplay
import app.alnerio.ui.routes.AuthorListRoute
import app.alnerio.ui.routes.UpdatesRoute
import app.alnerio.ui.screens.AppDetailRoute
import app.alnerio.ui.screens.FavoritesRoute
import app.alnerio.ui.screens.RepositorySettingsScreen
import app.alnerio.ui.screens.SettingsScreen
import app.alnerio.ui.screens.lifecycleAwareEntryContent
import org.koin.compose.koinInject

/**
 * Shows the top of [backStack]; each route's screen plugs in at its entry below. Back pops one
 * entry but never the root. Only the entry on top is resumed: the ones under it, still composed
 * while a transition runs, are held at CREATED.
 */
@Composable
fun Nav3Host(
    backStack: NavBackStack<NavKey>,
    pendingRepoArg: String?,
    onArgConsumed: () -> Unit,
) {
    // The provider below is remembered against backStack only, so a direct capture of
    // pendingRepoArg would keep its first value; reading repoArg.value gets the latest one without
    // rebuilding the provider.
    val repoArg = rememberUpdatedState(pendingRepoArg)
    val provider = remember(backStack) {
        entryProvider<NavKey> {
            entry<NavScreen.Browse>(Nav3HostEntryFunction.CLASS_ID_0) {
                BrowseEntry(backStack)
            }
            entry<NavScreen.Favorites>(Nav3HostEntryFunction.CLASS_ID_1) {
                // Kind 2 takes a package name String and pushes a Detail key.
                FavoritesRoute(null, remember(backStack) { PushScreenCallback(backStack, 2) })
            }
            // From a detail screen, kind 0 pushes Categories with a String and kind 1 pushes
            // AuthorList with a String.
            entry<NavScreen.Detail>(Nav3HostEntryFunction.CLASS_ID_2) { detail ->
                AppDetailRoute(
                    detail.pkg,
                    remember(backStack) { PushScreenCallback(backStack, 0) },
                    remember(backStack) { PushScreenCallback(backStack, 1) },
                )
            }
            entry<NavScreen.Repositories>(Nav3HostEntryFunction.CLASS_ID_3) {
                // Kind 0 pops the top entry unless only one is left. Unlike the remembered
                // callbacks, this one is built anew each time the entry composes.
                RepositorySettingsScreen(koinInject(), BackOrRepositoriesCallback(backStack, 0), repoArg.value, onArgConsumed)
            }
            entry<NavScreen.Updates>(Nav3HostEntryFunction.CLASS_ID_4) {
                // Kind 7 falls into PushScreenCallback's else branch, which pushes Detail for a
                // package name String.
                UpdatesRoute(null, null, remember(backStack) { PushScreenCallback(backStack, 7) })
            }
            entry<NavScreen.Settings>(Nav3HostEntryFunction.CLASS_ID_5) {
                // Kind 1 pushes Repositories on top of Settings.
                SettingsScreen(koinInject(), BackOrRepositoriesCallback(backStack, 1))
            }
            entry<NavScreen.Categories>(Nav3HostEntryFunction.CLASS_ID_6) { key ->
                CategoriesEntry(key, backStack)
            }
            // Kind 3 takes an FDroidApp and pushes Detail for its packageName.
            entry<NavScreen.AuthorList>(Nav3HostEntryFunction.CLASS_ID_7) { authorList ->
                AuthorListRoute(authorList.authorName, remember(backStack) { PushScreenCallback(backStack, 3) })
            }
        }
    }
    // Holds at most one entry, the one for the current top key.
    val visibleEntries = remember { mutableStateOf<List<NavEntry<*>>>(emptyList()) }
    val top = backStack.lastOrNull()
    // SideEffect runs after every successful composition. Writing here, and not during
    // composition, keeps the state change out of the composition that reads it.
    SideEffect {
        // Entries match by contentKey, the key's string form.
        if (top != null && visibleEntries.value.singleOrNull()?.contentKey != top.toString()) {
            // The list is replaced only when the top key changes. For example, after a pop from
            // [Browse, Detail] the key goes from Detail to Browse, so a new entry is built. A
            // repeat composition with the same top writes nothing, and an empty stack leaves the
            // list as it was.
            visibleEntries.value = listOf(provider(top))
        }
    }
    // visibleEntries is itself remembered, so this decorator is built once for the host's
    // lifetime.
    val lifecycleDecorator = remember(visibleEntries) {
        val content = lifecycleAwareEntryContent(visibleEntries)
        NavEntryDecorator<NavKey> { entry -> content(entry) }
    }
    // The saveable state holder decorator comes first in the list, ahead of the lifecycle
    // decorator.
    NavDisplay(
        backStack = backStack,
        onBack = remember(backStack) { BackOrRepositoriesCallback(backStack, 0) },
        entryDecorators = listOf(rememberSaveableStateHolderNavEntryDecorator(), lifecycleDecorator),
        entryProvider = provider,
    )
}
