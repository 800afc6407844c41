package app.alnerio.install;

import app.alnerio.di.AppModuleKt$$ExternalSyntheticLambda0;

import j$.util.function.Function$_CC;

import java.util.function.Function;

import kotlinx.coroutines.flow.MutableSharedFlow;

public final class SessionInstallBusFunction implements Function {

    public final AppModuleKt$$ExternalSyntheticLambda0 function;

    public SessionInstallBusFunction(AppModuleKt$$ExternalSyntheticLambda0 appModuleLambda) {
        super();
        this.function = appModuleLambda;
    }

    public Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object p) {
        return (MutableSharedFlow) this.function.invoke(p);
    }

    public Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
