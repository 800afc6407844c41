/*
 * Keeps the suspended state of Installer.resolve for an AppVariant, with label marking where to
 * continue and result the delivered value. invokeSuspend stores the resumed value and calls
 * resolve again with this object.
 */
package app.alnerio.install;

import app.alnerio.data.local.AppVariant;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Public fields so resolve can save its strings, list and variant before suspending and read them
 * back afterwards.
 */
public final class ResolveAppVariantContinuation extends ContinuationImpl {
    private final Installer installer;

    public String savedString1;
    public String savedString2;
    public String savedString3;
    public String savedString4;
    public List<?> savedList;
    public AppVariant savedVariant;
    public int label;
    public Object result;

    public ResolveAppVariantContinuation(Installer installer, Continuation<Object> completion) {
        super(completion);
        this.installer = installer;
    }

    @Override
    public Object invokeSuspend(Object value) {
        this.result = value;
        // sign bit marks the continuation as resumed for the state machine
        label |= Integer.MIN_VALUE;
        // The cast selects the AppVariant overload of resolve, since a bare null would match both
        // resolve overloads.
        return installer.resolve((AppVariant) null, this);
    }
}
