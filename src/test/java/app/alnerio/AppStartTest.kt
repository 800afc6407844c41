/*
 * Robolectric test that starting the application wires up its services and side effects. It checks
 * that Koin resolves core services, the updates notification channel exists and the soft-key mode
 * is AUTO. It also checks that the support action is registered, periodic sync work is queued and
 * MainActivity reaches RESUMED.
 */
package app.alnerio

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import app.alnerio.data.repository.SettingsRepository
import app.alnerio.data.repository.SupportDevelopmentAction
import app.alnerio.data.repository.RepositorySyncManager
import app.alnerio.install.Installer
import com.mitaro.yapchik.SoftkeyMode
import com.mitaro.yapchik.Yapchik
import io.github.talrenix.settings.core.actions.ActionRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlinx.coroutines.runBlocking
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    // The application starts Koin; each test's application is a new one.
    @org.junit.After
    fun tearDown() {
        // Stopping Koin lets the next test's application start it again without an already-started
        // error.
        org.koin.core.context.stopKoin()
        resetYapchik()
    }

    @Test
    fun appStartsIntoMainActivity() {
        val app = ApplicationProvider.getApplicationContext<AlnerioApplication>()
        // GlobalContext.get throws when Koin is not running, so this also shows that the
        // application's start began it.
        val koin = GlobalContext.get()
        assertNotNull(koin.get<SettingsRepository>())
        assertNotNull(koin.get<RepositorySyncManager>())
        assertNotNull(koin.get<Installer>())
        assertNotNull(NotificationManagerCompat.from(app).getNotificationChannel(UPDATES_CHANNEL_ID))
        assertEquals(SoftkeyMode.AUTO, Yapchik._mode)
        // Both settings actions are registered; the support one only posts an event.
        assertTrue(runBlocking { ActionRegistry.execute(SupportDevelopmentAction::class) })

        // startupTask schedules the periodic sync on the IO dispatcher.
        val workManager = WorkManager.getInstance(app)
        var scheduled = false
        // Polls up to 50 times, 100 ms apart (about five seconds), because the scheduling happens
        // off the test thread.
        for (i in 0 until 50) {
            scheduled = workManager.getWorkInfosForUniqueWork("sync_worker").get().isNotEmpty()
            if (scheduled) break
            Thread.sleep(100)
        }
        assertTrue(scheduled)

        // setup drives create, start and resume, so the activity is expected to be resumed.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(Lifecycle.State.RESUMED, activity.get().lifecycle.currentState)
    }
}
