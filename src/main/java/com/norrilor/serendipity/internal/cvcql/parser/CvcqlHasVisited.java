package com.norrilor.serendipity.internal.cvcql.parser;

import serialization.FieldName;

import java.io.Serializable;

public class CvcqlHasVisited implements Serializable {

    private static final long serialVersionUID = -6818941156602707533L;

    @FieldName("locations")
    public CvcqlLocation locations;

    public CvcqlHasVisited() {
    }

    public CvcqlLocation getLocations() {
        return locations;
    }

    public void setLocations(CvcqlLocation locations) {
        this.locations = locations;
    }

    @Override
    public String toString() {
        return "CvcqlHasVisited{" +
                "locations=" + locations +
                '}';
    }
}
