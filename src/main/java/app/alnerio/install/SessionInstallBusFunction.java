package app.alnerio.install;

import app.alnerio.di.AppModuleKtExternalSyntheticLambda0;

import java.util.function.Function;

import kotlinx.coroutines.flow.MutableSharedFlow;

public final class SessionInstallBusFunction implements Function {

    public final AppModuleKtExternalSyntheticLambda0 function;

    public SessionInstallBusFunction(AppModuleKtExternalSyntheticLambda0 appModuleLambda) {
        super();
        this.function = appModuleLambda;
    }

    public Function andThen(Function function) {
        return Function.super.andThen(function);
    }

    @Override
    public final Object apply(Object p) {
        return (MutableSharedFlow) this.function.invoke(p);
    }

    public Function compose(Function function) {
        return Function.super.compose(function);
    }
}
