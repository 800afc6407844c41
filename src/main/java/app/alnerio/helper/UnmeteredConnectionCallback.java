/*
 * Keeps a Compose Boolean state equal to whether the default network is unmetered, updated as
 * network callbacks arrive.
 */
package app.alnerio.helper;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.compose.runtime.MutableState;

public final class UnmeteredConnectionCallback extends ConnectivityManager.NetworkCallback {
    public final MutableState<Boolean> unmeteredState;
    public final ConnectivityManager connectivityManager;

    public UnmeteredConnectionCallback(MutableState<Boolean> unmeteredState, ConnectivityManager connectivityManager) {
        super();
        this.unmeteredState = unmeteredState;
        this.connectivityManager = connectivityManager;
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        // Each capability change overwrites the state with the network's NOT_METERED flag, so
        // moving to a metered network turns it false.
        this.unmeteredState.setValue(networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED));
    }

    @Override
    public final void onLost(Network network) {
        // After a loss the state is recomputed from the network active now: true only when an
        // active network exists and is not metered, false when none remains.
        this.unmeteredState.setValue(connectivityManager != null && connectivityManager.getActiveNetwork() != null && !connectivityManager.isActiveNetworkMetered());
    }
}
