/*
 * Wraps the CvcqlLocation found under the locations key of a has_visited condition. Despite the
 * plural key, it holds one location object, and that object carries the lists.
 */
package com.norrilor.serendipity.internal.cvcql.parser;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CvcqlHasVisited implements Serializable {

    private static final long serialVersionUID = -6818941156602707533L;

    @SerializedName("locations")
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
