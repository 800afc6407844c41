/*
 * Binder interface through which a permission request's result reaches its listener. The proxy
 * side writes the interface token and the result into a pooled parcel and sends it as a one-way
 * transaction, so the caller never waits for the receiver.
 */
package com.quararex.dhizuku.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Told the user's answer to a permission request; 0 means granted.
 */
public interface IDhizukuRequestPermissionListener extends IInterface {
    String DESCRIPTOR = "com.quararex.dhizuku.aidl.IDhizukuRequestPermissionListener";
    int TRANSACTION_onRequestPermission = 1;

    void onRequestPermission(int grantResult) throws RemoteException;

    final class Proxy implements IDhizukuRequestPermissionListener {
        public final IBinder mRemote;

        public Proxy(IBinder remote) {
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
                // FLAG_ONEWAY with a null reply parcel means the call returns at once and gets no
                // reply or remote exception back from the receiver.
                mRemote.transact(TRANSACTION_onRequestPermission, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                // Recycled in finally, so the pooled parcel is returned even when transact throws.
                data.recycle();
            }
        }
    }
}
