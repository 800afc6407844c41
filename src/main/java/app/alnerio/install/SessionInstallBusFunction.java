/*
 * Adapts a SessionResultFlowFactory to java.util.function.Function, so it can be passed wherever a
 * Java function is expected.
 */
package app.alnerio.install;

import app.alnerio.di.SessionResultFlowFactory;

import java.util.function.Function;

public final class SessionInstallBusFunction implements Function {

    public final SessionResultFlowFactory function;

    public SessionInstallBusFunction(SessionResultFlowFactory factory) {
        super();
        this.function = factory;
    }

    /**
     * andThen and compose use the interface's default chaining around apply.
     */
    public Function andThen(Function function) {
        return Function.super.andThen(function);
    }

    /**
     * Passes the argument unchanged to the factory's invoke and returns its result.
     */
    @Override
    public final Object apply(Object p) {
        return this.function.invoke(p);
    }

    public Function compose(Function function) {
        return Function.super.compose(function);
    }
}
