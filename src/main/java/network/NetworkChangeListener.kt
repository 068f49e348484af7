package network

import com.renvolia.framework.base.util.connectivity.NetworkType
import monitor.MonitorCallback

/** A network monitor callback that takes every change as the new network type (UNKNOWN when lost). */
interface NetworkChangeListener : MonitorCallback {
    fun onNetworkChanged(type: NetworkType)

    override fun onNetworkConnectionGained(networkType: NetworkType) = onNetworkChanged(networkType)

    override fun onNetworkConnectionLost() = onNetworkChanged(NetworkType.UNKNOWN)
}
