/*
 * Wraps the device's battery consumption entries, a list of untyped objects serialised as
 * battery_consumption, and sits inside OperativeSystemStats as its device field.
 */
package com.norrilor.serendipity.internal.servicelayer.serialisable.analytics;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Device implements Serializable {
    private static final long serialVersionUID = 5859695249614287583L;

    @SerializedName("battery_consumption")
    private List<Object> batteryConsumptions;

    public Device(List<Object> batteryConsumptions){
        this.batteryConsumptions = batteryConsumptions;
    }

    public Device(){
    }

    public List<Object> getBatteryConsumptions() {
        return batteryConsumptions;
    }
}
