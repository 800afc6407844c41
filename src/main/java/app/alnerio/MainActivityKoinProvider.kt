package app.alnerio

import app.alnerio.data.remote.DbHttpClientProvider
import app.alnerio.data.repository.SettingsRepository
import coil.util._Lifecycles

class MainActivityKoinProvider(
    val activity: MainActivity,
    val kind: Byte,
) : Function0<Any?> {
    override fun invoke(): Any? {
        val scope = _Lifecycles.getKoinScope(activity)
        // 0 resolves the HTTP client provider; every other kind resolves SettingsRepository.
        return when (kind.toInt()) {
            0 -> scope.resolve(DbHttpClientProvider::class, null)
            else -> scope.resolve(SettingsRepository::class, null)
        }
    }
}
