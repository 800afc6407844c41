/*
 * Keeps the suspended state of Installer.resolveDownloadBaseAndTrust: savedString carries one
 * string across the suspension, label marks where to continue, and result holds the value
 * delivered on resume. invokeSuspend stores that value and re-enters resolveDownloadBaseAndTrust
 * with this object.
 */
package app.alnerio.install;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolveDownloadBaseAndTrustContinuation extends ContinuationImpl {
    private final Installer installer;

    public String savedString;
    public int label;
    public Object result;

    public ResolveDownloadBaseAndTrustContinuation(Installer installer, Continuation<Object> completion) {
        super(completion);
        this.installer = installer;
    }

    @Override
    public Object invokeSuspend(Object value) {
        this.result = value;
        // sign bit marks the continuation as resumed for the state machine
        label |= Integer.MIN_VALUE;
        return installer.resolveDownloadBaseAndTrust(null, this);
    }
}
