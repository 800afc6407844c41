package app.alnerio.di

import app.alnerio.data.repository.SettingsRepository
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val appModule = module {
    // settings (issue 4)
    single { SettingsRepository(androidContext()) }
}
