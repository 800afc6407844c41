package app.alnerio.ui.screens

import android.app.Application
import androidx.compose.runtime.MutableState
import com.mitaro.yapchik.SoftkeyMode
import com.mitaro.yapchik.Yapchik

/**
 * Handles a settings change according to classId. Any id other than 0 treats o as a mode index.
 */
class BrowseSettingsChange(
    private val state: MutableState<Any?>,
    private val state1: MutableState<Any?>,
    private val classId: Byte,
) : (Any?) -> Unit {

    override fun invoke(o: Any?) {
        when (classId.toInt()) {
            0 -> {
                val enabled = o as Boolean
                state.value = enabled
                // Enabling also sets state1 to true. Disabling leaves state1 as it was.
                if (enabled) state1.value = true
            }
            else -> {
                // o is an ordinal, and an index outside the entries throws.
                val mode = SoftkeyMode.entries[o as Int]
                state.value = mode
                val app: Application? = Yapchik.app
                // Saving, resolving and refreshing happen only on a real change. Picking the same
                // mode again only updates state and state1.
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
                // state1 is cleared whether or not the mode changed.
                state1.value = false
            }
        }
    }
}
