package com.quararex.dhizuku.api;

import android.os.IBinder;
import android.util.Log;

import coil.util._Lifecycles;

import com.quararex.dhizuku.aidl.IDhizuku;
import com.quararex.dhizuku.aidl.IDhizuku$Stub$Proxy;

import java.util.Set;

import rikka.shizuku.ShizukuRemoteProcess;

/**
 * One death recipient serving two targets, chosen by $r8$classId: 0 holds an IBinder, any other
 * value holds a ShizukuRemoteProcess.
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
                IDhizuku remote = _Lifecycles.remote;
                // Drop the cached remote only if it is the binder that died
                if (remote != null && ((IDhizuku$Stub$Proxy) remote).mRemote == binder) {
                    _Lifecycles.remote = null;
                }
                return;
            default:
                // Clears the process's remote and removes it from the shared CACHE set.
                ShizukuRemoteProcess shizukuRemoteProcess = (ShizukuRemoteProcess) obj;
                Set set = ShizukuRemoteProcess.CACHE;
                shizukuRemoteProcess.remote = null;
                Log.v("ShizukuRemoteProcess", "remote process is dead");
                ShizukuRemoteProcess.CACHE.remove(shizukuRemoteProcess);
                return;
        }
    }
}
