package com.quararex.dhizuku.api;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.quararex.dhizuku.aidl.IDhizuku;
import com.quararex.dhizuku.aidl.IDhizukuRequestPermissionListener;

/**
 * Client of the Dhizuku host: reaches its service through the host's content provider and asks it
 * for the permission to act as the device owner.
 */
public final class Dhizuku {
    public static final String AUTHORITY = "com.quararex.dhizuku.server.provider";

    /** The host's service; cleared when its binder dies. */
    public static IDhizuku remote;

    private Dhizuku() {
    }

    /**
     * Connects to the host. False when no host is installed or it gives no binder.
     */
    public static boolean init(Context context) {
        IDhizuku current = remote;
        if (current != null && current.asBinder().pingBinder()) {
            return true;
        }
        Bundle extras = new Bundle();
        extras.putBinder("client", new DhizukuClient());
        Bundle result;
        try {
            result = context.getContentResolver().call(Uri.parse("content://" + AUTHORITY), "client", null, extras);
        } catch (RuntimeException e) {
            return false;
        }
        IBinder binder = result == null ? null : result.getBinder("binder");
        if (binder == null) {
            return false;
        }
        try {
            binder.linkToDeath(new DhizukuDeathRecipient(binder, (byte) 0), 0);
        } catch (RemoteException e) {
            return false;
        }
        remote = IDhizuku.Stub.asInterface(binder);
        return true;
    }

    private static IDhizuku requireRemote() {
        IDhizuku current = remote;
        if (current == null) {
            throw new IllegalStateException("Dhizuku.init was not called or failed");
        }
        return current;
    }

    public static boolean isPermissionGranted() {
        try {
            return requireRemote().isPermissionGranted();
        } catch (RemoteException e) {
            return false;
        }
    }

    public static void requestPermission(IDhizukuRequestPermissionListener listener) throws RemoteException {
        requireRemote().requestPermission(listener);
    }

    public static IBinder getBinder() {
        return requireRemote().asBinder();
    }
}
