package com.norrilor.serendipity.internal.servicelayer.serialisable.consumption;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One connectivity change in the consumption upload: when it started and ended, and the network type. */
public class RetrofitConsumptionConnectivity implements Serializable {
    private static final long serialVersionUID = 3618164520918761527L;

    @SerializedName("start")
    public String start;
    @SerializedName("end")
    public String end;
    @SerializedName("type")
    public String type;

    public RetrofitConsumptionConnectivity(String start, String end, String type) {
        this.start = start;
        this.end = end;
        this.type = type;
    }

    public RetrofitConsumptionConnectivity() {
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getType() {
        return type;
    }
}
