package com.norrilor.serendipity.internal.cvcql.parser;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A "peripheral_device_name" condition: a connected peripheral bears this name. */
public class CvcqlPeripheral implements Serializable {

    private static final long serialVersionUID = -2746019385521147380L;

    @SerializedName("equals")
    public String equals;

    public CvcqlPeripheral() {
    }

    public String getEquals() {
        return equals;
    }

    @Override
    public String toString() {
        return "CvcqlPeripheral{" +
                "equals='" + equals + '\'' +
                '}';
    }
}
