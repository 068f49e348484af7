/*
 * Carries the "absolute" string of a calendar action exactly as received, without parsing or
 * checking it.
 */
package com.norrilor.serendipity.internal.cvcql.parser;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CvcqlCalendarAction implements Serializable {

    private static final long serialVersionUID = 4445886692505926142L;

    @SerializedName("absolute")
    public String absolute;

    public CvcqlCalendarAction() {
    }

    public String getAbsolute() {
        return absolute;
    }

    public void setAbsolute(String absolute) {

        this.absolute = absolute;
    }

    /**
     * The printed label is CvcqlDayAction, not this class's own name, which matters when searching
     * logs.
     */
    @Override
    public String toString() {
        return "CvcqlDayAction{" +
                "absolute='" + absolute + '\'' +
                '}';
    }
}
