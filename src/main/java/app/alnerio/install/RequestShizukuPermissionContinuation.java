/*
 * Keeps the suspended state of Installer.requestShizukuPermission between suspension points. label
 * records where to continue, result holds the value delivered on resume, and lambda1 keeps one
 * more object across the suspension. On resume invokeSuspend stores the value and re-enters the
 * method with this object.
 */
package app.alnerio.install;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RequestShizukuPermissionContinuation extends ContinuationImpl {
    private final Installer installer;

    public Object lambda1;
    public int label;
    public Object result;

    public RequestShizukuPermissionContinuation(Installer installer, Continuation<Object> completion) {
        super(completion);
        this.installer = installer;
    }

    @Override
    public Object invokeSuspend(Object value) {
        this.result = value;
        // sign bit marks the continuation as resumed for the state machine
        label |= Integer.MIN_VALUE;
        return installer.requestShizukuPermission(0L, this);
    }
}
