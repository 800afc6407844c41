/*
 * Receives a permission result over Binder and turns it into a boolean on a shared deferred.
 * Incoming calls are checked against the interface descriptor, and the first call code carries a
 * single int grant result. Completing the deferred wakes any coroutine awaiting it, such as
 * DhizukuPermissionAwaiter holding the same instance.
 */
package app.alnerio.install

import android.content.pm.PackageManager
import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import com.quararex.dhizuku.aidl.IDhizukuRequestPermissionListener
import kotlinx.coroutines.CompletableDeferred

internal class DhizukuRequestPermissionListener(
    private val deferred: CompletableDeferred<Boolean>,
) : Binder(), IDhizukuRequestPermissionListener {

    init {
        // Registering the descriptor lets queryLocalInterface hand back this object directly to
        // callers in the same process.
        this.attachInterface(this, "com.quararex.dhizuku.aidl.IDhizukuRequestPermissionListener")
    }

    override fun asBinder(): IBinder = this

    override fun onRequestPermission(grantResult: Int) {
        // complete takes effect only once, so a second callback leaves the first recorded result
        // unchanged.
        deferred.complete(grantResult == PackageManager.PERMISSION_GRANTED)
    }

    override fun onTransact(
        code: Int,
        data: Parcel,
        reply: Parcel?,
        flags: Int,
    ): Boolean {
        if (code in IBinder.FIRST_CALL_TRANSACTION..IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface("com.quararex.dhizuku.aidl.IDhizukuRequestPermissionListener")
        }
        if (code == IBinder.INTERFACE_TRANSACTION) {
            reply!!.writeString("com.quararex.dhizuku.aidl.IDhizukuRequestPermissionListener")
            return true
        }
        // Only the first call code is handled here; any other code falls back to the default
        // Binder handling.
        if (code != IBinder.FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags)
        }
        onRequestPermission(data.readInt())
        return true
    }
}
