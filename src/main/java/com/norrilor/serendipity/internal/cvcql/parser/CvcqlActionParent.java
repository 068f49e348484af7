/*
 * Wraps the CvcqlProfileAction found under the "profile_action" key so Gson can map that outer
 * JSON object; it is Serializable and has only accessors.
 */
package com.norrilor.serendipity.internal.cvcql.parser;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CvcqlActionParent implements Serializable {

    private static final long serialVersionUID = -9001381276397060073L;

    @SerializedName("profile_action")
    public CvcqlProfileAction profileAction;

    public CvcqlProfileAction getProfileAction() {

        return profileAction;
    }

    public void setProfileAction(CvcqlProfileAction profileAction) {

        this.profileAction = profileAction;
    }

    /**
     * The printed label is CvcqlAction, not this class's own name, which matters when searching
     * logs.
     */
    @Override
    public String toString() {
        return "CvcqlAction{" +
                "profileAction=" + profileAction +
                '}';
    }
}
