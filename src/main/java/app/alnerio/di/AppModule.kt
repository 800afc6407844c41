package app.alnerio.di

import androidx.room.Room
import app.alnerio.data.local.AppDao
import app.alnerio.data.local.AppDatabase
import app.alnerio.data.local.RepoConfigDao
import app.alnerio.data.local.RepositoryDao
import app.alnerio.data.repository.AppRepository
import app.alnerio.data.repository.InstalledAppsRepository
import app.alnerio.data.repository.SettingsRepository
import app.alnerio.install.Installer
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module

val appModule = module {
    // Database (Room) and its DAOs
    single {
        Room.databaseBuilder(androidContext(), AppDatabase::class.java, "alnerio.db")
            .addMigrations(AppDatabase.MIGRATION_12_13)
            .build()
    }
    single { get<AppDatabase>().appDao() } bind AppDao::class
    single { get<AppDatabase>().repoConfigDao() } bind RepoConfigDao::class
    single { get<AppDatabase>().repositoryDao() } bind RepositoryDao::class
    single { AppRepository(get()) }

    // Settings
    single { SettingsRepository(androidContext()) }

    // Installer
    single { InstalledAppsRepository(androidContext()) }
    single {
        val client = OkHttpClient()
        Installer(androidContext(), get(), get(), get()) { _, _ -> client }
    }
}
