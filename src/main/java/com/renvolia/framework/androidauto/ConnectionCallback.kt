package com.renvolia.framework.androidauto

import autoconnection.AndroidAutoConnectionListener

/** What the Android Auto service does when a car head unit connects or disconnects. */
abstract class ConnectionCallback : AndroidAutoConnectionListener {
    abstract override fun onConnected()

    abstract override fun onDisconnected()
}
