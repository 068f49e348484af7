package monitor

import com.renvolia.framework.base.util.connectivity.NetworkType

/** Told by the network monitor when the device gains or loses its network connection. */
interface MonitorCallback {
    fun onNetworkConnectionGained(networkType: NetworkType)
    fun onNetworkConnectionLost()
}
