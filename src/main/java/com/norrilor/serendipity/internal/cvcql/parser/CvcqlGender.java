/*
 * Holds the string under the equals key of a gender condition; the field named equals is a plain
 * String and does not override Object.equals.
 */
package com.norrilor.serendipity.internal.cvcql.parser;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CvcqlGender implements Serializable {

    private static final long serialVersionUID = 5693566681167480689L;

    @SerializedName("equals")
    public String equals;

    public CvcqlGender() {
    }

    public String getEquals() {
        return equals;
    }

    @Override
    public String toString() {
        return "CvcqlGender{" +
                "equals='" + equals + '\'' +
                '}';
    }
}
