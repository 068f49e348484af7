/*
 * Holds the name string of a lives_in condition as received, exposed through a getter and printed
 * in quotes by toString.
 */
package com.norrilor.serendipity.internal.cvcql.parser;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CvcqlLivesIn implements Serializable {

    private static final long serialVersionUID = 7331213937855497268L;

    @SerializedName("name")
    public String name;

    public CvcqlLivesIn() {
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "CvcqlLivesIn{" +
                "name='" + name + '\'' +
                '}';
    }
}
