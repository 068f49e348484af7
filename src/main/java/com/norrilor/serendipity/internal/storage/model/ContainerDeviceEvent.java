/*
 * Captures one battery reading: health, status, voltage, percentage and temperature, plus a
 * timestamp and offset, under the JSON keys Gson uses. All fields are final and set once by the
 * constructor, and there are no setters, so an instance never changes after it is created.
 * compareTo orders readings by timestamp.
 */
package com.norrilor.serendipity.internal.storage.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.util2.DateUtils;

public class ContainerDeviceEvent implements Serializable, Comparable<ContainerDeviceEvent> {
    private static final long serialVersionUID = 7198929472545144060L;

    @SerializedName("battery_health") private final int batteryHealth;
    @SerializedName("battery_status") private final int batteryStatus;
    @SerializedName("battery_voltage") private final int batteryVoltage;
    @SerializedName("battery_percentage") private final int batteryPercentage;
    @SerializedName("battery_temperature") private final double batteryTemperature;
    @SerializedName("timestamp") private final long timestamp;
    /**
     * Kept beside the timestamp rather than applied to it; getTimestamp returns the raw value.
     */
    @SerializedName("offset") private final long offset;

    @Override
    public int compareTo(ContainerDeviceEvent o) {
        // Compares the timestamp alone, so readings taken at the same time compare as 0.
        // Long.compare avoids overflow from subtracting two longs.
        return Long.compare(this.timestamp, o.timestamp);
    }

    public ContainerDeviceEvent(int batteryHealth,
                                int batteryStatus,
                                int batteryVoltage,
                                int batteryPercentage,
                                double batteryTemperature,
                                long timestamp,
                                long offset) {

        this.batteryHealth = batteryHealth;
        this.batteryStatus = batteryStatus;
        this.batteryVoltage = batteryVoltage;
        this.batteryPercentage = batteryPercentage;
        this.batteryTemperature = batteryTemperature;
        this.timestamp = timestamp;
        this.offset = offset;
    }

    public int getBatteryHealth() {
        return batteryHealth;
    }

    public int getBatteryPercentage() {
        return batteryPercentage;
    }

    public int getBatteryStatus() {
        return batteryStatus;
    }

    public double getBatteryTemperature() {
        return batteryTemperature;
    }

    public int getBatteryVoltage() {
        return batteryVoltage;
    }

    public long getOffset() {
        return offset;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        // Formats the timestamp with DateUtils.formatDate, which is not given the offset, and
        // prints the offset separately. The other classes here use formatWithOffset instead.
        return "ContainerDeviceEvent{" +
                "batteryHealth=" + batteryHealth +
                ", batteryStatus=" + batteryStatus +
                ", batteryVoltage=" + batteryVoltage +
                ", batteryPercentage=" + batteryPercentage +
                ", batteryTemperature=" + batteryTemperature +
                ", timestamp=" + DateUtils.formatDate(timestamp) +
                ", offset=" + offset +
                '}';
    }
}
