/*
 * Keeps favourite package names as one string set in a private SharedPreferences file and mirrors
 * it in a StateFlow. Each change builds a new set, writes it to preferences and then publishes it
 * to the flow.
 */
package app.alnerio.data.repository

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Package names of the favourite apps, kept in their own preferences file. */
class FavoritesRepository(context: Context) {
    private val prefs = context.getSharedPreferences("favorites", Context.MODE_PRIVATE)
    private val _favorites = MutableStateFlow(prefs.getStringSet(KEY, emptySet())!!.toSet())
    val favorites: StateFlow<Set<String>> = _favorites.asStateFlow()

    fun isFavorite(pkg: String): Boolean = pkg in _favorites.value

    fun add(pkg: String) = save(_favorites.value + pkg)

    fun remove(pkg: String) = save(_favorites.value - pkg)

    fun toggle(pkg: String) = if (isFavorite(pkg)) remove(pkg) else add(pkg)

    /**
     * The stored set is replaced whole rather than edited in place. apply() writes in the
     * background, while the flow updates at once.
     */
    private fun save(set: Set<String>) {
        prefs.edit().putStringSet(KEY, set).apply()
        _favorites.value = set
    }

    private companion object {
        const val KEY = "packages"
    }
}
