package app.alnerio.helper;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.compose.runtime.MutableState;

public final class UnmeteredConnectionCallback extends ConnectivityManager.NetworkCallback {
    public final MutableState<Boolean> unmeteredState;
    public final ConnectivityManager connectivityManager;

    public UnmeteredConnectionCallback(MutableState<Boolean> mutableState, ConnectivityManager connectivityManager) {
        super();
        this.unmeteredState = mutableState;
        this.connectivityManager = connectivityManager;
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        // Capability 11 is NET_CAPABILITY_NOT_METERED
        this.unmeteredState.setValue(Boolean.valueOf(networkCapabilities.hasCapability(11)));
    }

    @Override
    public final void onLost(Network network) {
        MutableState<Boolean> mutableState = this.unmeteredState;
        ConnectivityManager connectivityManager2 = this.connectivityManager;
        mutableState.setValue(Boolean.valueOf(connectivityManager2 != null && connectivityManager2.getActiveNetwork() != null && !connectivityManager2.isActiveNetworkMetered()));
    }
}
