// Stand-in for the Dhizuku host (this machine has none): its content provider, which hands each
// client the host's service binder, and that service, which keeps the permission and grants it
// when asked, as a user would. Register it under Dhizuku.AUTHORITY, e.g. with Robolectric's
// `setupContentProvider(DhizukuStandIn::class.java, Dhizuku.AUTHORITY)`.
package stubs.dhizuku

import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.os.Bundle
import com.quararex.dhizuku.aidl.IDhizuku
import com.quararex.dhizuku.aidl.IDhizukuRequestPermissionListener

class DhizukuStandIn : ContentProvider() {
    private val service = object : IDhizuku.Stub() {
        @Volatile private var granted = false

        override fun isPermissionGranted() = granted

        override fun requestPermission(listener: IDhizukuRequestPermissionListener) {
            granted = true
            // Answered through the listener's binder, as the host's reply travels.
            IDhizukuRequestPermissionListener.Proxy(listener.asBinder()).onRequestPermission(0)
        }
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? =
        if (method == "client") Bundle().apply { putBinder("binder", service) } else null

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
