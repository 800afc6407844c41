package com.quararex.dhizuku.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Told the user's answer to a permission request; 0 means granted.
 */
public interface IDhizukuRequestPermissionListener extends IInterface {
    String DESCRIPTOR = "com.quararex.dhizuku.aidl.IDhizukuRequestPermissionListener";
    int TRANSACTION_onRequestPermission = 1;

    void onRequestPermission(int grantResult) throws RemoteException;
}
