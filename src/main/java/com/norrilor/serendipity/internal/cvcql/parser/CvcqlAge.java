/*
 * Maps the "range" string of an age condition and keeps it exactly as received, without parsing;
 * only a getter is offered.
 */
package com.norrilor.serendipity.internal.cvcql.parser;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CvcqlAge implements Serializable {

    private static final long serialVersionUID = -1284482887324424540L;

    @SerializedName("range")
    public String range;

    public String getRange() {
        return range;
    }

    @Override
    public String toString() {
        return "CvcqlAge{" +
                "range='" + range + '\'' +
                '}';
    }
}
