/*
 * Wires the app's object graph for Koin: one Room database and its DAOs, settings, the per-origin
 * HTTP clients shared by repository sync, image loading and APK downloads, the installer, the
 * updates notifier and the screens' view models. Each single definition is built once, on first
 * request unless it is created at start. Each get() fills a constructor argument by its declared
 * type, so changing an argument's type or adding a second definition of one type changes what
 * every consumer receives.
 */
package app.alnerio.di

import androidx.room.Room
import app.alnerio.data.local.AppDao
import app.alnerio.data.local.AppDatabase
import app.alnerio.data.local.RepoConfigDao
import app.alnerio.data.local.RepositoryDao
import app.alnerio.data.remote.DbHttpClientProvider
import app.alnerio.data.remote.DbMirrorPolicyProvider
import app.alnerio.data.remote.PlexusRepository
import app.alnerio.data.repository.AppRepository
import app.alnerio.data.repository.FavoritesRepository
import app.alnerio.data.repository.InstalledAppsRepository
import app.alnerio.data.repository.RepositorySyncManager
import app.alnerio.data.repository.SettingsActions
import app.alnerio.data.repository.SettingsRepository
import app.alnerio.install.Installer
import app.alnerio.network.CoilCallFactory
import app.alnerio.notify.UpdatesNotifier
import app.alnerio.ui.components.snackbar.SnackbarManager
import app.alnerio.viewmodel.AppDetailViewModel
import app.alnerio.viewmodel.AuthorListViewModel
import app.alnerio.viewmodel.BrowseViewModel
import app.alnerio.viewmodel.FavoritesViewModel
import app.alnerio.viewmodel.SettingsViewModel
import app.alnerio.viewmodel.UpdatesViewModel
import coil.Coil
import coil.ImageLoader
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module

val appModule = module {
    // Database (Room) and its DAOs
    single {
        // Room needs a migration path from the schema version already on the device; only 12 to 13
        // is registered, so a schema bump must add its migration here.
        Room.databaseBuilder(androidContext(), AppDatabase::class.java, "alnerio.db")
            .addMigrations(AppDatabase.MIGRATION_12_13)
            .build()
    }
    // bind also registers each DAO under its interface type, so get<AppDao>() and the like resolve
    // to this same instance.
    single { get<AppDatabase>().appDao() } bind AppDao::class
    single { get<AppDatabase>().repoConfigDao() } bind RepoConfigDao::class
    single { get<AppDatabase>().repositoryDao() } bind RepositoryDao::class
    single { AppRepository(get()) }

    // Settings
    single { SettingsRepository(androidContext()) }

    // App shell: snackbar messages
    single { SnackbarManager() }

    // Repository sync: per-origin HTTP clients, mirror policies, the sync manager, Coil's image loader
    single { DbHttpClientProvider(get(), get(), get()) }
    single { DbMirrorPolicyProvider(get()) }
    single { RepositorySyncManager(get(), get(), get(), androidContext().cacheDir) }
    // Created when Koin starts instead of on first request, so Coil's global loader is replaced
    // before any image is requested.
    single(createdAtStart = true) {
        val clients = get<DbHttpClientProvider>()
        val settings = get<SettingsRepository>()
        // Coil builds the call factory lazily, so failOnTrustErrors is read once, blocking until
        // the settings flow yields its first value; a later change of that setting does not reach
        // image loading.
        ImageLoader.Builder(androidContext())
            .callFactory { CoilCallFactory(clients, runBlocking { settings.settingsFlow.first().failOnTrustErrors }) }
            .build()
            .also { Coil.setImageLoader(it) }
    }
    viewModel { BrowseViewModel(get(), get(), get(), get()) }

    // Installer
    single { InstalledAppsRepository(androidContext()) }
    single {
        // Downloads go through the per-origin clients.
        val clients = get<DbHttpClientProvider>()
        Installer(androidContext(), get(), get(), get()) { url, failOnTrustErrors ->
            clients.getClient(DbHttpClientProvider.originOf(url), failOnTrustErrors)
        }
    }

    // Updates: the updates-available notifier and the updates list state
    single { UpdatesNotifier(androidContext(), get(), get(), get(), get()) }
    viewModel { UpdatesViewModel(get(), get(), get(), get(), get()) }

    // App detail, favourites and author list
    single { FavoritesRepository(androidContext()) }
    // The detail and author view models take their package name or author as a Koin parameter
    // passed by the caller with parametersOf; the remaining arguments come from the graph.
    viewModel { (pkg: String) -> AppDetailViewModel(pkg, get(), get(), get(), get(), get()) }
    viewModel { FavoritesViewModel(get(), get(), get(), get()) }
    viewModel { (author: String) -> AuthorListViewModel(author, get()) }

    // Plexus scores shown on the detail screen
    single { PlexusRepository(get()) }

    // Settings screens: one view model shared with the action buttons registered in ActionRegistry
    single { SettingsViewModel(get(), get(), get(), get(), get()) }
    // Both lambdas run with this definition's Koin scope as receiver, so the extension functions
    // look up the single SettingsViewModel only when a button fires and emit on its event flow.
    single { SettingsActions(clearCache = { clearCachesAndSyncSettings() }, openSupportDevelopment = { openSettingsUrl() }) }
}
