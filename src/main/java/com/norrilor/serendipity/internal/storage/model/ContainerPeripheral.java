/*
 * Describes a peripheral record: its name, type, class and subclass, origin and direction, and the
 * time it was recorded, under the JSON keys Gson uses. Equality and hashing depend on the name
 * alone, so a peripheral with the same name as one already in a HashSet counts as a duplicate
 * there, whatever its other fields hold. Every field has a setter, and description is filled only
 * through its setter.
 */
package com.norrilor.serendipity.internal.storage.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.util2.DateUtils;

public class ContainerPeripheral implements Serializable {
    private static final long serialVersionUID = 2798805350354236743L;

    @SerializedName("name") private String name;

    @SerializedName("type") private String type;
    @SerializedName("device_class") private String deviceClass;
    @SerializedName("device_sub_class") private String deviceSubClass;
    @SerializedName("origin") private String origin;
    @SerializedName("direction") private String direction;
    @SerializedName("timestamp") private long timestamp;
    @SerializedName("offset") private long offset;
    /**
     * Not a constructor parameter; it stays null until setDescription is called.
     */
    @SerializedName("description") private String description;

    public ContainerPeripheral(String name,
                               String type,
                               String deviceClass,
                               String deviceSubClass,
                               String origin,
                               String direction,
                               long timestamp,
                               long offset) {
        this.name = name;
        this.type = type;
        this.deviceClass = deviceClass;
        this.deviceSubClass = deviceSubClass;
        this.origin = origin;
        this.direction = direction;
        this.timestamp = timestamp;
        this.offset = offset;
    }

    @Override
    public String toString() {
        return "ContainerPeripheral{" +
                "name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", deviceClass='" + deviceClass + '\'' +
                ", deviceSubClass='" + deviceSubClass + '\'' +
                ", origin='" + origin + '\'' +
                ", direction='" + direction + '\'' +
                ", timestamp=" + DateUtils.formatWithOffset(timestamp, offset) +
                ", offset=" + offset +
                ", description=" + description +
                '}';
    }

    /**
     * Gson can build instances through this constructor; every field starts as null or 0.
     */
    public ContainerPeripheral() {}

    // Peripherals are identified by name only (see hashCode).
    @Override
    public boolean equals(Object obj) {
        // Rejects null and any object that is not a ContainerPeripheral or a subclass of it.
        // instanceof is false for null, so no exception is thrown here.
        if (!(obj instanceof ContainerPeripheral)) {
            return false;
        }

        // Uses the hashCode of both objects, so a null name on either side throws
        // NullPointerException.
        return hashCode() == obj.hashCode();
    }

    public String getDescription() {
        return description;
    }

    public String getDeviceClass() {
        return deviceClass;
    }

    public String getDeviceSubClass() {
        return deviceSubClass;
    }

    public String getDirection() {
        return direction;
    }

    public String getName() {
        return name;
    }

    public long getOffset() {
        return offset;
    }

    public String getOrigin() {
        return origin;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Calls getName(), so a subclass that overrides getName changes both hashing and equality,
        // and a null name throws NullPointerException. Changing the name with setName while the
        // object is in a hash-based collection leaves it filed under the old hash.
        return this.getName().hashCode();
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeviceClass(String deviceClass) {
        this.deviceClass = deviceClass;
    }

    public void setDeviceSubClass(String deviceSubClass) {
        this.deviceSubClass = deviceSubClass;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }
}
