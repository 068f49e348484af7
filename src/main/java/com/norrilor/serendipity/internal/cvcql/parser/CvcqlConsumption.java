package com.norrilor.serendipity.internal.cvcql.parser;

import serialization.FieldName;

import java.io.Serializable;

public class CvcqlConsumption implements Serializable {

    private static final long serialVersionUID = 4976862447780211322L;

    @FieldName("lt")
    public long lessThan;

    @FieldName("gte")
    public long greaterThan;

    @FieldName("period")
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
