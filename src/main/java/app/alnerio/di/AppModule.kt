package app.alnerio.di

import org.koin.dsl.module

val appModule = module {
}
