/*
 * Resolves a dependency from the activity's scope each time it is invoked: kind 0 yields the
 * DbHttpClientProvider and any other kind yields the SettingsRepository.
 */
package app.alnerio

import app.alnerio.data.remote.DbHttpClientProvider
import app.alnerio.data.repository.SettingsRepository

class MainActivityKoinProvider(
    val activity: MainActivity,
    val kind: Byte,
) : Function0<Any?> {
    override fun invoke(): Any? {
        val scope = activity.scope
        return when (kind.toInt()) {
            0 -> scope.get<Any>(DbHttpClientProvider::class, null)
            else -> scope.get<Any>(SettingsRepository::class, null)
        }
    }
}
