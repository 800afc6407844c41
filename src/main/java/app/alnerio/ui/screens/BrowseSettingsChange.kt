package app.alnerio.ui.screens

import android.app.Application
import androidx.compose.runtime.MutableState
import com.mitaro.yapchik.SoftkeyMode
import com.mitaro.yapchik.Yapchik

/**
 * Handles a settings change according to kind. Any id other than 0 treats value as a mode index.
 */
class BrowseSettingsChange(
    private val state: MutableState<Any?>,
    private val dialogShown: MutableState<Any?>,
    private val kind: Byte,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind.toInt()) {
            0 -> {
                val enabled = value as Boolean
                state.value = enabled
                // Enabling also sets dialogShown to true. Disabling leaves dialogShown as it was.
                if (enabled) dialogShown.value = true
            }
            else -> {
                // value is an ordinal, and an index outside the entries throws.
                val mode = SoftkeyMode.entries[value as Int]
                state.value = mode
                val app: Application? = Yapchik.app
                // Saving, resolving and refreshing happen only on a real change. Picking the same
                // mode again only updates state and dialogShown.
                if (Yapchik._mode != mode) {
                    Yapchik._mode = mode
                    Yapchik.prefs?.edit()?.putString("mode", mode.name)?.apply()
                    Yapchik.resolve(Yapchik._mode)
                    val listeners = Yapchik.listeners
                    // The listeners are copied while holding their lock, so iteration runs on the
                    // snapshot without holding it.
                    val snapshot = synchronized(listeners) { listeners.toList() }
                    snapshot.forEach { it(mode) }
                    Yapchik.refreshAll()
                }
                // dialogShown is cleared whether or not the mode changed.
                dialogShown.value = false
            }
        }
    }
}
