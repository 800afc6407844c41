package app.alnerio.di
