/*
 * Keeps the suspended state of Installer.resolveBase: savedString carries one string across the
 * suspension, label marks where to continue, and result holds the value delivered on resume.
 * invokeSuspend stores that value and re-enters resolveBase.
 */
package app.alnerio.install;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolveBaseContinuation extends ContinuationImpl {
    private final Installer installer;

    public String savedString;
    public int label;
    public Object result;

    public ResolveBaseContinuation(Installer installer, Continuation<Object> completion) {
        super(completion);
        this.installer = installer;
    }

    @Override
    public Object invokeSuspend(Object value) {
        this.result = value;
        // sign bit marks the continuation as resumed for the state machine
        label |= Integer.MIN_VALUE;
        return installer.resolveBase(null, this);
    }
}
