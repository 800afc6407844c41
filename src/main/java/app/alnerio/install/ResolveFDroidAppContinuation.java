/*
 * Keeps the suspended state of Installer.resolve for an FDroidApp, with label marking where to
 * continue and result the delivered value. invokeSuspend stores the resumed value and calls
 * resolve again with this object.
 */
package app.alnerio.install;

import app.alnerio.data.model.FDroidApp;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * The saved strings, list and app are public so resolve can keep its values across a suspension.
 */
public final class ResolveFDroidAppContinuation extends ContinuationImpl {
    private final Installer installer;

    public String savedString1;
    public String savedString2;
    public String savedString3;
    public String savedString4;
    public List<?> savedList;
    public FDroidApp savedApp;
    public int label;
    public Object result;

    public ResolveFDroidAppContinuation(Installer installer, Continuation<Object> completion) {
        super(completion);
        this.installer = installer;
    }

    @Override
    public Object invokeSuspend(Object value) {
        this.result = value;
        // sign bit marks the continuation as resumed for the state machine
        label |= Integer.MIN_VALUE;
        // The cast selects the FDroidApp overload of resolve rather than the AppVariant one.
        return installer.resolve((FDroidApp) null, this);
    }
}
