/*
 * Defines the serializable screen keys a Navigation 3 back stack can hold, with data classes
 * carrying each destination's arguments.
 */
package app.alnerio.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
sealed interface NavScreen : NavKey {
    @Serializable
    data object Browse : NavScreen

    @Serializable
    data object Favorites : NavScreen

    @Serializable
    data class Detail(val pkg: String) : NavScreen

    @Serializable
    data object Repositories : NavScreen

    @Serializable
    data object Updates : NavScreen

    @Serializable
    data object Settings : NavScreen

    @Serializable
    data class Categories(val selected: String? = "All") : NavScreen

    @Serializable
    data class AuthorList(val authorName: String) : NavScreen
}
