package com.quararex.dhizuku.api;

import android.os.IBinder;

import com.quararex.dhizuku.aidl.IDhizuku;

/**
 * Death recipient of the Dhizuku binder (kind 0).
 */
public final class DhizukuDeathRecipient implements IBinder.DeathRecipient {
    public final byte kind;
    public final Object target;

    public DhizukuDeathRecipient(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void binderDied() {
        switch (kind) {
            case 0:
                IBinder binder = (IBinder) target;
                IDhizuku remote = Dhizuku.remote;
                // Drop the cached remote only if it is the binder that died
                if (remote != null && ((IDhizuku.Stub.Proxy) remote).mRemote == binder) {
                    Dhizuku.remote = null;
                }
                return;
            default:
                return;
        }
    }
}
