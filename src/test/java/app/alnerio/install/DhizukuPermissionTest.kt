/*
 * Checks the Dhizuku permission path. init fails until the DhizukuStandIn provider is registered
 * under Dhizuku.AUTHORITY. A request made through that provider is then awaited by a
 * DhizukuRequestPermissionListener and a DhizukuPermissionAwaiter that share one
 * CompletableDeferred. Only result 0 grants, and the first result decides. The suppression lets
 * the test reach Dhizuku members, such as remote, that are not visible from this module.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.alnerio.install

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.quararex.dhizuku.aidl.IDhizukuRequestPermissionListener
import com.quararex.dhizuku.api.Dhizuku
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.test.runTest
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.dhizuku.DhizukuStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DhizukuPermissionTest {

    @After
    fun tearDown() {
        // Dhizuku.remote is process-wide, so it is cleared to keep one test's binding out of the
        // next.
        Dhizuku.remote = null
    }

    @Test
    fun permissionRequestThroughTheHostIsAwaited() = runTest {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // With no provider at the authority, init reports false.
        assertFalse(Dhizuku.init(context))

        Robolectric.setupContentProvider(DhizukuStandIn::class.java, Dhizuku.AUTHORITY)
        assertTrue(Dhizuku.init(context))
        assertFalse(Dhizuku.isPermissionGranted())
        val deferred = CompletableDeferred<Boolean>()
        // The listener completes the deferred, and the awaiter suspends on it within this test's
        // scope and returns the grant.
        Dhizuku.requestPermission(DhizukuRequestPermissionListener(deferred))
        assertTrue(DhizukuPermissionAwaiter(deferred).invoke(this))
        assertTrue(Dhizuku.isPermissionGranted())
    }

    @Test
    fun onlyResultZeroGrantsAndTheFirstResultCounts() = runTest {
        val denied = CompletableDeferred<Boolean>()
        // The AIDL Proxy sends each result over the binder to the listener, as a host process
        // would.
        val proxy = IDhizukuRequestPermissionListener.Proxy(DhizukuRequestPermissionListener(denied))
        // The test expects -1 to settle the result as denied and the later 0 to change nothing.
        proxy.onRequestPermission(-1)
        proxy.onRequestPermission(0)
        assertFalse(DhizukuPermissionAwaiter(denied).invoke(this))

        val granted = CompletableDeferred<Boolean>()
        IDhizukuRequestPermissionListener.Proxy(DhizukuRequestPermissionListener(granted)).onRequestPermission(0)
        assertTrue(DhizukuPermissionAwaiter(granted).invoke(this))
    }
}
