/*
 * Keeps the suspended state of Installer.resolveUrls between suspension points. Two strings, two
 * untyped values and a list are carried across the suspension, label marks where to continue, and
 * result holds the value delivered on resume. invokeSuspend stores that value and re-enters
 * resolveUrls.
 */
package app.alnerio.install;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolveUrlsContinuation extends ContinuationImpl {
    private final Installer installer;

    public String savedString1;
    public String savedString2;
    public Object savedValue1;
    public Object savedValue2;
    public List<?> savedList;
    public int label;
    public Object result;

    public ResolveUrlsContinuation(Installer installer, Continuation<Object> completion) {
        super(completion);
        this.installer = installer;
    }

    @Override
    public Object invokeSuspend(Object value) {
        this.result = value;
        // sign bit marks the continuation as resumed for the state machine
        label |= Integer.MIN_VALUE;
        return installer.resolveUrls(null, null, this);
    }
}
