package com.quararex.dhizuku.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class DhizukuClient extends Binder implements IInterface {
    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Only user transaction codes (1 to 0xFFFFFF) carry an interface token; system codes such
        // as the descriptor query skip the check.
        if (i >= 1 && i <= 16777215) {
            parcel.enforceInterface("com.quararex.dhizuku.aidl.IDhizukuClient");
        }
        // INTERFACE_TRANSACTION: reply with the descriptor string.
        if (i == 1598968902) {
            parcel2.writeString("com.quararex.dhizuku.aidl.IDhizukuClient");
            return true;
        } else if (i != 1) {
            return super.onTransact(i, parcel, parcel2, i2);
        } else {
            parcel2.writeNoException();
            parcel2.writeInt(1);
            return true;
        }
    }
}
