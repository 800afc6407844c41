package com.quararex.dhizuku.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class IDhizuku$Stub$Proxy implements IDhizuku {
    /**
     * The remote binder; the death callback matches it by identity, not equality.
     */
    public IBinder mRemote;

    public final IBinder asBinder() {
        return this.mRemote;
    }

    @Override
    public final boolean isPermissionGranted() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(TRANSACTION_isPermissionGranted, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void requestPermission(IDhizukuRequestPermissionListener listener) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeStrongBinder(listener == null ? null : listener.asBinder());
            mRemote.transact(TRANSACTION_requestPermission, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
