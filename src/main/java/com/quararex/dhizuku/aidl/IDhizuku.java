package com.quararex.dhizuku.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The Dhizuku host's service.
 */
public interface IDhizuku extends IInterface {
    String DESCRIPTOR = "com.quararex.dhizuku.aidl.IDhizuku";
    int TRANSACTION_isPermissionGranted = 1;
    int TRANSACTION_requestPermission = 2;

    boolean isPermissionGranted() throws RemoteException;

    void requestPermission(IDhizukuRequestPermissionListener listener) throws RemoteException;
}
