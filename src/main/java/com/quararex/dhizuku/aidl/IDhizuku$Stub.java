package com.quararex.dhizuku.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The host side of [IDhizuku]; [asInterface] gives clients a proxy for a remote binder.
 */
public abstract class IDhizuku$Stub extends Binder implements IDhizuku {
    public IDhizuku$Stub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static IDhizuku asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof IDhizuku) {
            return (IDhizuku) local;
        }
        IDhizuku$Stub$Proxy proxy = new IDhizuku$Stub$Proxy();
        proxy.mRemote = binder;
        return proxy;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        switch (code) {
            case TRANSACTION_isPermissionGranted:
                data.enforceInterface(DESCRIPTOR);
                boolean granted = isPermissionGranted();
                reply.writeNoException();
                reply.writeInt(granted ? 1 : 0);
                return true;
            case TRANSACTION_requestPermission:
                data.enforceInterface(DESCRIPTOR);
                IBinder listener = data.readStrongBinder();
                requestPermission(listener == null ? null : new IDhizukuRequestPermissionListener$Stub$Proxy(listener));
                reply.writeNoException();
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
