/*
 * Keeps the suspended state of Installer.tryInstallWithMode: label marks where to continue and
 * result holds the value delivered on resume. invokeSuspend stores that value and re-enters
 * tryInstallWithMode with this object as its continuation.
 */
package app.alnerio.install;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TryInstallWithModeContinuation extends ContinuationImpl {
    private final Installer installer;

    public int label;
    public Object result;

    public TryInstallWithModeContinuation(Installer installer, Continuation<Object> completion) {
        super(completion);
        this.installer = installer;
    }

    @Override
    public Object invokeSuspend(Object value) {
        this.result = value;
        // sign bit marks the continuation as resumed for the state machine
        label |= Integer.MIN_VALUE;
        return installer.tryInstallWithMode(0, null, null, null, this);
    }
}
