/*
 * Exposes a Compose state telling whether the default network is unmetered, seeded from the
 * current network and kept current by a default-network callback that stays registered only while
 * the caller is composed.
 */
package app.alnerio.helper

import android.net.ConnectivityManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

/** Whether the default network is unmetered, following its capability changes while composed. */
@Composable
fun rememberUnmeteredConnection(): State<Boolean> {
    val context = LocalContext.current
    val connectivityManager = remember(context) { context.getSystemService(ConnectivityManager::class.java) }
    val unmetered = remember(connectivityManager) {
        // False when there is no connectivity service or no active network.
        mutableStateOf(
            connectivityManager != null && connectivityManager.activeNetwork != null &&
                !connectivityManager.isActiveNetworkMetered
        )
    }
    // Keyed on the manager, so the callback is registered once per manager and unregistered when
    // the composable leaves composition or the manager changes.
    DisposableEffect(connectivityManager) {
        if (connectivityManager == null) {
            onDispose { }
        } else {
            val callback = UnmeteredConnectionCallback(unmetered, connectivityManager)
            connectivityManager.registerDefaultNetworkCallback(callback)
            onDispose { connectivityManager.unregisterNetworkCallback(callback) }
        }
    }
    return unmetered
}
