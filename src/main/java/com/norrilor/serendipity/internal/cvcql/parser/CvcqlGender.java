package com.norrilor.serendipity.internal.cvcql.parser;

import serialization.FieldName;

import java.io.Serializable;

public class CvcqlGender implements Serializable {

    private static final long serialVersionUID = 5693566681167480689L;

    @FieldName("equals")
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
