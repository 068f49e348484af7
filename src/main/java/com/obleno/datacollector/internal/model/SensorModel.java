package com.obleno.datacollector.internal.model;

import com.squareup.moshi.Json;

/**
 * One of the device's sensors, as android.hardware.Sensor describes it.
 */
public final class SensorModel {
    @Json(name = "type") public final int type;
    /** The sensor type's name, null for types the SDK does not know. */
    @Json(name = "typeName") public final String typeName;
    @Json(name = "isDefault") public final boolean isDefault;
    @Json(name = "name") public final String name;
    @Json(name = "vendor") public final String vendor;
    @Json(name = "version") public final int version;
    @Json(name = "power") public final double power;
    @Json(name = "resolution") public final double resolution;
    @Json(name = "minDelay") public final int minDelay;
    @Json(name = "maxRange") public final double maxRange;
    @Json(name = "fifoMaxEventCount") public final int fifoMaxEventCount;
    @Json(name = "fifoReservedEventCount") public final int fifoReservedEventCount;
    @Json(name = "maxDelay") public final int maxDelay;
    @Json(name = "reportingMode") public final int reportingMode;

    public SensorModel(int type, String typeName, boolean isDefault, String name, String vendor, int version,
                       double power, double resolution, int minDelay, double maxRange, int fifoMaxEventCount,
                       int fifoReservedEventCount, int maxDelay, int reportingMode) {
        this.type = type;
        this.typeName = typeName;
        this.isDefault = isDefault;
        this.name = name;
        this.vendor = vendor;
        this.version = version;
        this.power = power;
        this.resolution = resolution;
        this.minDelay = minDelay;
        this.maxRange = maxRange;
        this.fifoMaxEventCount = fifoMaxEventCount;
        this.fifoReservedEventCount = fifoReservedEventCount;
        this.maxDelay = maxDelay;
        this.reportingMode = reportingMode;
    }
}
