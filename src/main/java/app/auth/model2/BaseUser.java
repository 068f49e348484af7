/*
 * Base for user records that fill their fields through the User2 setters, which subclasses
 * implement. It can be filled from a FirebaseUser or from another User2. As a java.util.Observable
 * it also serves as a UserListener: onDataChange copies the incoming record into this one and then
 * notifies observers, passing this object. Observers registered through addObserver therefore see
 * every non-null update.
 */
package app.auth.model2;

import android.net.Uri;

import com.google.firebase.auth.FirebaseUser;

import java.util.Iterator;
import java.util.Observable;

import com.google.firebase.auth.UserInfo;
import logging.Logger;

public abstract class BaseUser extends Observable implements User2 {
    private static final String TAG = "c";

    /**
     * Walks the UserInfo entries from s1() and returns the first non-null display name. For
     * example, entries whose names are null and "Ann" give "Ann". If no entry has a name, the
     * result is the empty string.
     */
    private String getDisplayName(FirebaseUser firebaseUser) {
        String displayName = null;
        if (firebaseUser == null) {
            return null;
        }
        Iterator<? extends UserInfo> it = firebaseUser.s1().iterator();
        while (true) {
            if (!it.hasNext()) {
                displayName = "";
                break;
            }
            UserInfo profile = it.next();
            if (profile.getDisplayName() != null) {
                displayName = profile.getDisplayName();
                break;
            }
        }
        return displayName == null ? getName() : displayName;
    }

    /**
     * Picks the photo URL from the first entry whose display name is non-null, the same entry
     * getDisplayName uses, so the name and photo come from one entry. The result is null when no
     * entry qualifies or that entry has no photo.
     */
    private Uri getGetPhotoUrl(FirebaseUser firebaseUser) {
        Uri photoUrl = null;
        if (firebaseUser == null) {
            return null;
        }
        Iterator<? extends UserInfo> it = firebaseUser.s1().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            UserInfo profile = it.next();
            if (profile.getDisplayName() != null) {
                photoUrl = profile.getPhotoUrl();
                break;
            }
        }
        return photoUrl;
    }

    /**
     * A null user is ignored and leaves every field as it was. The provider is set before the
     * provider check. For "password" the name and photo are left untouched, so earlier values
     * survive. The email and uid are always overwritten, from r1() and t1().
     */
    @Override // app.auth.model2.User2
    public void initFromFBUser(FirebaseUser firebaseUser, String provider) {
        if (firebaseUser == null) {
            return;
        }
        setProvider(provider);
        if (!Logger.areEqual(provider, "password")) {
            setName(getDisplayName(firebaseUser));
            setPhotoUrlFromUri(getGetPhotoUrl(firebaseUser));
        }
        setEmail(firebaseUser.r1());
        setUid(firebaseUser.t1());
    }

    /**
     * Copies every profile field except the password. Null values are copied as they are and
     * overwrite existing ones. A null source changes nothing.
     */
    @Override // app.auth.model2.User2
    public void initFromUser(User2 user) {
        if (user == null) {
            return;
        }
        setCreateDate(user.getCreateDate());
        setProvider(user.getProvider());
        setName(user.getName());
        setEmail(user.getEmail());
        setPhotoUrl(user.getPhotoUrl());
        setGender(user.getGender());
        setDob(user.getDob());
        setMarketing(user.isMarketing());
        setUid(user.getUid());
        setPostcode(user.getPostcode());
        setSignUpComplete(user.isSignUpComplete());
        setEmailVerificationRequestSent(user.isEmailVerificationSent());
    }

    @Override // app.auth.model2.User2, app.auth.model2.UserListener
    public void onCancelled() {
    }

    /**
     * A null user changes nothing and notifies no one. setChanged must come before
     * notifyObservers, because Observable skips the notification unless the changed flag is set.
     */
    @Override // app.auth.model2.User2, app.auth.model2.UserListener
    public void onDataChange(User2 user) {
        if (user == null) {
            return;
        }
        user.toString();
        initFromUser(user);
        setChanged();
        notifyObservers(this);
    }

    /**
     * Skips a null Uri, so a missing photo never clears a stored URL.
     */
    public void setPhotoUrlFromUri(Uri uri) {
        if (uri == null) {
            return;
        }
        setPhotoUrl(uri.toString());
    }

    @Override
    public String toString() {
        return "AFBUser{createDate=" + getCreateDate() + ", provider='" + getProvider() + "', uid='" + getUid() + "', name='" + getName() + "', email='" + getEmail() + "', photoUrl='" + getPhotoUrl() + "', dob='" + getDob() + "', gender='" + getGender() + "', postcode='" + getPostcode() + "', marketing=" + isMarketing() + ", signUpComplete=" + isSignUpComplete() + ", emailVerificationSent=" + isEmailVerificationSent() + '}';
    }
}
