package autoconnection

/** Told when the phone connects to a car head unit, and when it disconnects. */
interface AndroidAutoConnectionListener {
    fun onConnected()
    fun onDisconnected()
}
