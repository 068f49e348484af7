// Stand-in for firebase-auth's UserInfo (not served): one provider's profile of a user.
package com.google.firebase.auth;

import android.net.Uri;

public interface UserInfo {
    String getProviderId();

    String getDisplayName();

    Uri getPhotoUrl();

    /** The shrunk build's name for getProviderId(). */
    default String y0() {
        return getProviderId();
    }
}
