/*
 * Reports whether any network with internet capability is present, both on demand through
 * isConnected and as updates pushed to the listener. The callback is registered in the constructor
 * and removed by shutdown, so updates start as soon as an instance exists and stop only after
 * shutdown.
 */
package R

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkRequest

internal class ConnectivityMonitor(
    private val connectivityManager: ConnectivityManager,
    private val listener: ConnectivityStatus.ConnectivityListener,
) : ConnectivityStatus {

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            updateConnectedState(network, true)
        }

        override fun onLost(network: Network) {
            updateConnectedState(network, false)
        }
    }

    init {
        val request = NetworkRequest.Builder()
            .addCapability(NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager.registerNetworkCallback(request, networkCallback)
    }

    override fun isConnected(): Boolean {
        // One internet-capable network is enough to return true; with no networks the result is
        // false.
        return connectivityManager.allNetworks.any { network ->
            hasInternetCapability(network)
        }
    }

    private fun hasInternetCapability(network: Network): Boolean {
        // If no capabilities are returned, the null result fails the comparison with true, so that
        // network counts as offline.
        return connectivityManager
            .getNetworkCapabilities(network)
            ?.hasCapability(NET_CAPABILITY_INTERNET) == true
    }

    // The changed network counts by the reported state, all others by their capabilities.
    private fun updateConnectedState(network: Network, isAvailable: Boolean) {
        val newStatus = connectivityManager.allNetworks.any { currentNetwork ->
            if (currentNetwork == network) isAvailable
            else hasInternetCapability(currentNetwork)
        }
        // The recomputed status is sent on every callback, even when it matches the previous one.
        listener.onConnectivityChanged(newStatus)
    }

    override fun shutdown() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
