package app.alnerio

import android.app.Application
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import app.alnerio.data.local.AppDatabase
import app.alnerio.data.repository.SettingsRepository
import app.alnerio.di.appModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Shadows.shadowOf

/** The app's Koin module over a fresh database and a settings store that the test closes again. */
class TestKoin(private val context: Application) {
    private val settingsJob = Job()

    fun start() {
        context.deleteDatabase("alnerio.db")
        context.preferencesDataStoreFile("settings").delete()
        val store = PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + settingsJob)) {
            context.preferencesDataStoreFile("settings")
        }
        startKoin { androidContext(context); modules(appModule, module { single { SettingsRepository(context, store) } }) }
    }

    fun stop() {
        getKoin().get<AppDatabase>().close()
        stopKoin()
        // A pending edit of a view model may still need the main thread to finish cancelling.
        settingsJob.cancel()
        val end = System.currentTimeMillis() + 30_000
        while (!settingsJob.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
