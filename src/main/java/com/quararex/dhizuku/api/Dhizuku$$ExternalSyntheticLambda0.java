package com.quararex.dhizuku.api;

import android.os.IBinder;

import com.quararex.dhizuku.aidl.IDhizuku;
import com.quararex.dhizuku.aidl.IDhizuku$Stub$Proxy;

/**
 * Death recipient of the Dhizuku binder ($r8$classId 0).
 */
public final class Dhizuku$$ExternalSyntheticLambda0 implements IBinder.DeathRecipient {
    public final /* synthetic */ byte $r8$classId;
    public final /* synthetic */ Object f$0;

    public /* synthetic */ Dhizuku$$ExternalSyntheticLambda0(Object obj, byte b) {
        this.$r8$classId = b;
        this.f$0 = obj;
    }

    @Override // android.os.IBinder.DeathRecipient
    public final void binderDied() {
        int i = this.$r8$classId;
        Object obj = this.f$0;
        switch (i) {
            case 0:
                IBinder binder = (IBinder) obj;
                IDhizuku remote = Dhizuku.remote;
                // Drop the cached remote only if it is the binder that died
                if (remote != null && ((IDhizuku$Stub$Proxy) remote).mRemote == binder) {
                    Dhizuku.remote = null;
                }
                return;
            default:
                return;
        }
    }
}
