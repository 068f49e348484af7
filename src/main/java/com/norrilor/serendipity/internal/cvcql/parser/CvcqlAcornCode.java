/*
 * Gson-mapped holder for the single integer under the "code" key of an acorn_code condition, with
 * a getter, a setter and a toString.
 */
package com.norrilor.serendipity.internal.cvcql.parser;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CvcqlAcornCode implements Serializable {

    private static final long serialVersionUID = -8579083813859473667L;

    @SerializedName("code")
    public int code;

    @Override
    public String toString() {
        return "CvcqlAcornCode{" +
                "code=" + code +
                '}';
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
