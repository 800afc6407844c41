package app.alnerio.di

import org.koin.core.scope.Scope

suspend fun Scope.clearCachesAndSyncSettings(
) {
    val vm = get<app.alnerio.viewmodel.SettingsViewModel>()
    vm.clearAllCaches()
    vm._events.emit(app.alnerio.viewmodel.SettingsViewModel.UiEvent.Toast(app.alnerio.R.string.cache_cleared))
    // A failed sync is swallowed, so it never cancels the caller; the cache-cleared toast is
    // already emitted by then.
    runCatching { vm.forceSync() }
}

suspend fun Scope.openSettingsUrl(
) {
    val vm = get<app.alnerio.viewmodel.SettingsViewModel>()
    vm._events.emit(app.alnerio.viewmodel.SettingsViewModel.UiEvent.OpenUrl())
}
