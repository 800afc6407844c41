@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.alnerio.install

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.quararex.dhizuku.aidl.`IDhizuku$Stub`
import com.quararex.dhizuku.aidl.IDhizukuRequestPermissionListener
import com.quararex.dhizuku.aidl.`IDhizukuRequestPermissionListener$Stub$Proxy`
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

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DhizukuPermissionTest {

    /** A host that grants every request. */
    class GrantingHost : ContentProvider() {
        private val service = object : `IDhizuku$Stub`() {
            var granted = false
            override fun isPermissionGranted() = granted
            override fun requestPermission(listener: IDhizukuRequestPermissionListener) {
                granted = true
                `IDhizukuRequestPermissionListener$Stub$Proxy`(listener.asBinder()).onRequestPermission(0)
            }
        }

        override fun call(method: String, arg: String?, extras: Bundle?): Bundle =
            Bundle().apply { putBinder("binder", service) }

        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @After
    fun tearDown() {
        Dhizuku.remote = null
    }

    @Test
    fun permissionRequestThroughTheHostIsAwaited() = runTest {
        val context = ApplicationProvider.getApplicationContext<Application>()
        assertFalse(Dhizuku.init(context))

        Robolectric.setupContentProvider(GrantingHost::class.java, Dhizuku.AUTHORITY)
        assertTrue(Dhizuku.init(context))
        assertFalse(Dhizuku.isPermissionGranted())
        val deferred = CompletableDeferred<Boolean>()
        Dhizuku.requestPermission(DhizukuRequestPermissionListener(deferred))
        assertTrue(DhizukuPermissionAwaiter(deferred).invoke(this))
        assertTrue(Dhizuku.isPermissionGranted())
    }

    @Test
    fun onlyResultZeroGrantsAndTheFirstResultCounts() = runTest {
        val denied = CompletableDeferred<Boolean>()
        val proxy = `IDhizukuRequestPermissionListener$Stub$Proxy`(DhizukuRequestPermissionListener(denied))
        proxy.onRequestPermission(-1)
        proxy.onRequestPermission(0)
        assertFalse(DhizukuPermissionAwaiter(denied).invoke(this))

        val granted = CompletableDeferred<Boolean>()
        `IDhizukuRequestPermissionListener$Stub$Proxy`(DhizukuRequestPermissionListener(granted)).onRequestPermission(0)
        assertTrue(DhizukuPermissionAwaiter(granted).invoke(this))
    }
}
