/*
 * A Binder that answers calls for the IDhizukuClient interface descriptor. A call transaction must
 * carry the descriptor, INTERFACE_TRANSACTION replies with it, FIRST_CALL_TRANSACTION replies with
 * no exception followed by the int 1, and any other code is passed to Binder.
 */
package com.quararex.dhizuku.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class DhizukuClient extends Binder implements IInterface {
    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // enforceInterface throws SecurityException when the caller's token does not match the
        // descriptor.
        if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
            data.enforceInterface("com.quararex.dhizuku.aidl.IDhizukuClient");
        }
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString("com.quararex.dhizuku.aidl.IDhizukuClient");
            return true;
        } else if (code != FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        } else {
            // Reply layout the caller reads back: the exception header first, then the int result.
            reply.writeNoException();
            reply.writeInt(1);
            return true;
        }
    }
}
