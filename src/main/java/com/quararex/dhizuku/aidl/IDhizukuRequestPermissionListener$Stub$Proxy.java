package com.quararex.dhizuku.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class IDhizukuRequestPermissionListener$Stub$Proxy implements IDhizukuRequestPermissionListener {
    public final IBinder mRemote;

    public IDhizukuRequestPermissionListener$Stub$Proxy(IBinder remote) {
        this.mRemote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return mRemote;
    }

    @Override
    public final void onRequestPermission(int grantResult) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(grantResult);
            mRemote.transact(TRANSACTION_onRequestPermission, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
