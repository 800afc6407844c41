package app.alnerio.navigation

import androidx.compose.runtime.Composable
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.rememberSaveableStateHolderNavEntryDecorator
import androidx.navigation3.ui.NavDisplay

/** Shows the top of [backStack]; each route's screen plugs in here. */
@Composable
fun Nav3Host(
    backStack: NavBackStack<NavKey>,
    pendingRepoArg: String?,
    onArgConsumed: () -> Unit,
) {
    NavDisplay(
        backStack = backStack,
        onBack = NavGraphKtExternalSyntheticLambda14(backStack, 0),
        entryDecorators = listOf(rememberSaveableStateHolderNavEntryDecorator()),
        entryProvider = { key ->
            NavEntry(key, contentKey = key.toString()) {
            }
        },
    )
}
