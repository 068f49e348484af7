/*
 * Holds the bounds of a time-spent-consuming condition, read as longs from the lt, gte and period
 * keys; any missing key leaves its field at 0.
 */
package com.norrilor.serendipity.internal.cvcql.parser;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CvcqlConsumption implements Serializable {

    private static final long serialVersionUID = 4976862447780211322L;

    @SerializedName("lt")
    public long lessThan;

    /**
     * Read from the gte key, although the field and its getter are named greaterThan.
     */
    @SerializedName("gte")
    public long greaterThan;

    @SerializedName("period")
    public long period;

    public long getGreaterThan() {
        return greaterThan;
    }

    public long getLessThan() {
        return lessThan;
    }

    public long getPeriod() {
        return period;
    }

    @Override
    public String toString() {
        return "CvcqlConsumption{" +
                "greaterThan=" + greaterThan +
                ", lessThan=" + lessThan +
                ", period=" + period +
                '}';
    }
}
