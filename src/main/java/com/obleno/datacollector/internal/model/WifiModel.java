package com.obleno.datacollector.internal.model;

import com.squareup.moshi.Json;

/**
 * The device's Wi-Fi state.
 */
public final class WifiModel {
    /** Whether Wi-Fi is connected to a network. */
    @Json(name = "connected")
    public boolean connected;

    /** The detailed connection state (NetworkInfo.DetailedState name), null while Wi-Fi is off. */
    @Json(name = "state")
    public String state;

    /** The network's name, when connected. */
    @Json(name = "ssid")
    public String ssid;

    public WifiModel(boolean connected) {
        this.connected = connected;
    }
}
