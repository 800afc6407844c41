/*
 * Hosts the app's single Compose screen. onCreate starts two coroutines, one applying the language
 * setting and one checking the notification permission for auto-update, then builds one navigation
 * back stack that the Nav3Host content and the tab bar share. The stack starts at Browse, with
 * Repositories above it when the launch intent carries data. Each later intent with data stores a
 * pending repository argument and pushes Repositories. The companion functions map between that
 * stack and the four tabs: switchTab resets it, and selectedIndexForTop and tabKey read it.
 */
package app.alnerio

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.core.util.Consumer
import androidx.lifecycle.lifecycleScope
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.rememberNavBackStack
import app.alnerio.data.repository.SettingsRepository
import app.alnerio.navigation.Nav3Host
import app.alnerio.navigation.NavScreen
import app.alnerio.ui.components.snackbar.LauncherSnackbarHost
import app.alnerio.ui.components.snackbar.SnackbarManager
import app.alnerio.ui.screens.MobileMainScaffold
import app.alnerio.ui.screens.TvMainScreen
import app.alnerio.ui.theme.AlnerioTheme
import kotlinx.coroutines.launch
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.compose.koinInject
import org.koin.core.scope.Scope

class MainActivity : AppCompatActivity(), AndroidScopeComponent {

    /**
     * Koin scope bound to this activity's lifecycle, as AndroidScopeComponent requires.
     */
    override val scope: Scope by activityScope()

    /**
     * Resolved on first access, which the coroutines started in onCreate and the theme trigger,
     * and cast to SettingsRepository.
     */
    val settingsRepository: SettingsRepository by lazy { MainActivityKoinProvider(this, 1).invoke() as SettingsRepository }

    // The result is not needed: the notification is posted only if the permission was granted.
    val notificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch { collectLanguageSettings() }
        // This may launch notificationPermissionLauncher, which is registered as a field
        // initializer because the Activity Result API needs registration before the activity
        // starts. Both coroutines are cancelled with lifecycleScope when the activity is
        // destroyed.
        lifecycleScope.launch { checkAutoUpdateOnStart() }

        setContent {
            AlnerioTheme(settingsRepository) {
                // A link given at start opens Repositories over Browse, as a later one does.
                val backStack = rememberNavBackStack(*listOfNotNull(NavScreen.Browse, NavScreen.Repositories.takeIf { intent?.dataString != null }).toTypedArray())
                // Remembered so queued snackbars survive recomposition.
                val snackbarHostState = remember { SnackbarHostState() }
                val snackbarManager = koinInject<SnackbarManager>()
                // An add-repository link that arrives while the app runs is handed to the
                // repository settings screen, which clears it once it has read it.
                val pendingRepoArg = rememberSaveable { mutableStateOf(intent?.dataString) }
                // Keyed on the activity, so the listener is added once while this composition
                // lives and removed on dispose, which keeps it from being registered twice.
                DisposableEffect(this) {
                    val listener = Consumer<Intent> { newIntent ->
                        newIntent.dataString?.let {
                            // An argument not yet consumed is overwritten by the newer link.
                            pendingRepoArg.value = it
                            // Each link pushes one more Repositories entry, even when one is
                            // already on top.
                            backStack.add(NavScreen.Repositories)
                        }
                    }
                    addOnNewIntentListener(listener)
                    onDispose { removeOnNewIntentListener(listener) }
                }
                // Computed once; either feature marks the device as a TV.
                val isTv = remember {
                    listOf("android.software.leanback", "android.hardware.type.television").any {
                        packageManager.hasSystemFeature(it)
                    }
                }
                // Defined once so both layouts host the same Nav3Host with the same back stack.
                val content: @Composable () -> Unit = {
                    Nav3Host(backStack, pendingRepoArg.value) { pendingRepoArg.value = null }
                }
                // The content padding is not applied: the layouts below keep clear of the bars
                // themselves.
                Scaffold(snackbarHost = { LauncherSnackbarHost(snackbarHostState, snackbarManager) }) { _ ->
                    if (isTv) {
                        // Only the TV layout also receives the key of the top entry.
                        TvMainScreen(selectedIndexForTop(backStack), tabKey(backStack.lastOrNull()), { switchTab(backStack, it) }, content)
                    } else {
                        MobileMainScaffold(selectedIndexForTop(backStack), { switchTab(backStack, it) }, content)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The order fixes the tab indices 0 to 3, so Settings is 3, which selectedIndexForTop
         * returns for Repositories.
         */
        private val tabs = listOf(NavScreen.Browse, NavScreen.Updates, NavScreen.Favorites, NavScreen.Settings)

        /** Shows tab [index]: the root entry stays, everything above it goes. */
        @JvmStatic
        fun switchTab(backStack: NavBackStack<NavKey>, index: Int) {
            // An index outside 0..3 throws.
            val target = tabs[index]
            while (backStack.size > 1) backStack.removeAt(backStack.size - 1)
            // For example, [Browse, Detail] with index 2 becomes [Browse, Favorites], and with
            // index 0 becomes [Browse].
            if (backStack.firstOrNull() != target) backStack.add(target)
        }

        /** Names the screen on top of the back stack for the TV layout. */
        @JvmStatic
        fun tabKey(top: NavKey?): String = when (top) {
            is NavScreen.Detail -> "detail:" + top.pkg
            is NavScreen.Categories -> "categories:" + top.selected
            is NavScreen.AuthorList -> "author:" + top.authorName
            is NavScreen.Browse -> "browse"
            is NavScreen.Updates -> "updates"
            is NavScreen.Favorites -> "favorites"
            is NavScreen.Settings -> "settings"
            is NavScreen.Repositories -> "repositories"
            else -> top?.toString() ?: "root"
        }

        /** The tab of the topmost tab screen on the stack; Repositories belongs to Settings. */
        @JvmStatic
        fun selectedIndexForTop(backStack: NavBackStack<NavKey>): Int {
            // Searches from the top down. For example, [Browse, Favorites, Detail] skips Detail
            // and returns 2 for Favorites.
            for (entry in backStack.asReversed()) {
                if (entry == NavScreen.Repositories) return 3
                val index = tabs.indexOf(entry)
                if (index >= 0) return index
            }
            // An empty stack, or one with no tab entry, selects Browse.
            return 0
        }
    }
}
