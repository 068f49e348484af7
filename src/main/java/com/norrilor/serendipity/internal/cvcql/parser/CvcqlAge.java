package com.norrilor.serendipity.internal.cvcql.parser;

import serialization.FieldName;

import java.io.Serializable;

public class CvcqlAge implements Serializable {

    private static final long serialVersionUID = -1284482887324424540L;

    @FieldName("range")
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
