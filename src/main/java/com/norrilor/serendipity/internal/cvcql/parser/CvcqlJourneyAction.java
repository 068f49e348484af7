/*
 * Holds the direction and set_id strings of a journey action as Gson reads them, with getters,
 * setters and a toString; neither value is checked or converted here.
 */
package com.norrilor.serendipity.internal.cvcql.parser;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CvcqlJourneyAction implements Serializable {

    private static final long serialVersionUID = -478244794621595253L;

    @SerializedName("direction")
    public String direction;

    @SerializedName("set_id")
    public String setId;

    public String getDirection() {
        return direction;
    }

    public String getSetId() {
        return setId;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    /**
     * Unlike the sibling classes, the values are printed without quotes, so a null shows as bare
     * null.
     */
    @Override
    public String toString() {
        return "CvcqlJourneyAction{" +
                "direction=" + direction +
                ", setId=" + setId +
                '}';
    }
}
