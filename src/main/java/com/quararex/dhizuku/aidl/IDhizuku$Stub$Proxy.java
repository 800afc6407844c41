package com.quararex.dhizuku.aidl;

import android.os.IBinder;

public final class IDhizuku$Stub$Proxy implements IDhizuku {
    /**
     * The remote binder; the death callback matches it by identity, not equality.
     */
    public IBinder mRemote;

    public final IBinder asBinder() {
        return this.mRemote;
    }
}
