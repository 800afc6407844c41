/*
 * Pushes a new NavScreen key onto the shared back stack when a screen reports a click, with kind
 * choosing the key type and how p1 becomes its argument. Kinds 0 and 5 open Categories, 1 opens
 * AuthorList, and the rest open Detail, taking the package name either from a String or from an
 * FDroidApp.
 */
package app.alnerio.navigation

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import app.alnerio.data.model.FDroidApp

// Navigation callbacks that push a screen onto the back stack; kind selects the target.
class PushScreenCallback(val stack: NavBackStack<NavKey>, val kind: Byte) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (kind.toInt()) {
            // Kinds 0, 1, 2 and 7 or higher cast p1 to a non-null String, so a null argument
            // throws instead of pushing a screen.
            0 -> {
                val s = p1 as String
                stack.add(NavScreen.Categories(s))
            }
            1 -> {
                val s = p1 as String
                stack.add(NavScreen.AuthorList(s))
            }
            2 -> {
                val s = p1 as String
                stack.add(NavScreen.Detail(s))
            }
            // Kinds 3, 4 and 6 behave the same: each reads packageName from an FDroidApp.
            3 -> {
                val app = p1 as FDroidApp
                stack.add(NavScreen.Detail(app.packageName))
            }
            4 -> {
                val app = p1 as FDroidApp
                stack.add(NavScreen.Detail(app.packageName))
            }
            // The only kind that accepts null, so Categories may receive a null string here.
            5 -> {
                val s = p1 as String?
                stack.add(NavScreen.Categories(s))
            }
            6 -> {
                val app = p1 as FDroidApp
                stack.add(NavScreen.Detail(app.packageName))
            }
            else -> {
                val s = p1 as String
                stack.add(NavScreen.Detail(s))
            }
        }
    }
}
