package app.alnerio.navigation

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey

// kind 0 pops the back stack (keeping the root); otherwise opens the repositories screen.
class BackOrRepositoriesCallback(val stack: NavBackStack<NavKey>, val kind: Byte) : Function0<Unit> {

    override fun invoke() {
        when (kind.toInt()) {
            0 -> {
                // The last entry is never removed, so back on a single-entry stack does nothing
                // and the root stays.
                if (stack.size > 1) {
                    stack.removeAt(stack.size - 1)
                }
            }
            else -> stack.add(NavScreen.Repositories)
        }
    }
}
