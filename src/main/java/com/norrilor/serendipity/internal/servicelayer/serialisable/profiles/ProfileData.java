/*
 * Groups three lists into one JSON object under the keys received, error and actions_received:
 * profile received entries, profile errors and action records. Lists are stored as given and are
 * null until set.
 */
package com.norrilor.serendipity.internal.servicelayer.serialisable.profiles;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProfileData implements Serializable {
    private static final long serialVersionUID = -1960339992335267251L;

    @SerializedName("received")
    public List<ProfileReceived> profileReceivedList;
    @SerializedName("error")
    public List<ProfileError> profileErrorList;
    @SerializedName("actions_received")
    public List<ProfileActionsReceived> profileActionsList;

    /**
     * Keeps the given list references without copying them.
     */
    public ProfileData(List<ProfileReceived> profileReceivedList, List<ProfileError> profileErrorList,
                       List<ProfileActionsReceived> profileActionsList) {
        this.profileReceivedList = profileReceivedList;
        this.profileErrorList = profileErrorList;
        this.profileActionsList = profileActionsList;
    }

    /**
     * All three lists stay null until Gson or the setters fill them.
     */
    public ProfileData() {}

    public List<ProfileActionsReceived> getProfileActionsList() {
        return profileActionsList;
    }

    public List<ProfileError> getProfileErrorList() {
        return profileErrorList;
    }

    public List<ProfileReceived> getProfileReceivedList() {
        return profileReceivedList;
    }

    public void setProfileActionsList(List<ProfileActionsReceived> profileActionsList) {
        this.profileActionsList = profileActionsList;
    }

    public void setProfileErrorList(List<ProfileError> profileErrorList) {
        this.profileErrorList = profileErrorList;
    }

    public void setProfileReceivedList(List<ProfileReceived> profileReceivedList) {
        this.profileReceivedList = profileReceivedList;
    }
}
