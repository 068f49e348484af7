/*
 * Holds one battery reading (timestamp string, type string and integer level) for JSON mapping
 * through Gson, and gives read-only access to it after construction.
 */
package com.norrilor.serendipity.internal.servicelayer.serialisable.consumption;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RetrofitConsumptionBattery implements Serializable {
    private static final long serialVersionUID = -4057700947797819545L;

    @SerializedName("timestamp")
    public String timestamp;
    @SerializedName("type")
    public String type;
    @SerializedName("level")
    public int level;

    /**
     * The parameter order is timestamp, level, type, which differs from the field order, so
     * callers must pass level second.
     */
    public RetrofitConsumptionBattery(String timestamp, int level, String type) {
        this.timestamp = timestamp;
        this.type = type;
        this.level = level;
    }

    /**
     * Leaves level at 0 and both strings null until Gson fills them.
     */
    public RetrofitConsumptionBattery(){}

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("RetrofitConsumptionActivity{")
                .append("timestamp='").append(timestamp).append("', ")
                .append("type='").append(type).append("', ")
                .append("level='").append(level).append("'")
                .append("}");
        return builder.toString();
    }

    public int getLevel() {
        return level;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }
}
