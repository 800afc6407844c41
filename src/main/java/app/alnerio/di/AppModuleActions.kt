package app.alnerio.di

import app.alnerio.R
import app.alnerio.viewmodel.SettingsViewModel
import org.koin.core.scope.Scope

suspend fun Scope.clearCachesAndSyncSettings() {
    val vm = get<SettingsViewModel>()
    vm.clearAllCaches()
    vm._events.emit(SettingsViewModel.UiEvent.Toast(R.string.cache_cleared))
    // A failed sync is swallowed, so it never cancels the caller; the cache-cleared toast is
    // already emitted by then.
    runCatching { vm.forceSync() }
}

suspend fun Scope.openSettingsUrl() {
    val vm = get<SettingsViewModel>()
    vm._events.emit(SettingsViewModel.UiEvent.OpenUrl())
}
