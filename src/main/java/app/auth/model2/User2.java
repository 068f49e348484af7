/*
 * Contract for an observable user record. It has getters and setters for each profile field and
 * two bulk initializers, and it inherits the data-change callbacks of UserListener. addObserver
 * and deleteObservers match java.util.Observable's signatures, so an Observable subclass such as
 * BaseUser meets them without extra code.
 */
package app.auth.model2;

import com.google.firebase.auth.FirebaseUser;

import java.util.Observer;

public interface User2 extends UserListener {
    void addObserver(Observer observer);

    void deleteObservers();

    long getCreateDate();

    String getDob();

    String getEmail();

    String getGender();

    String getName();

    String getPassword();

    String getPhotoUrl();

    String getPostcode();

    String getProvider();

    String getUid();

    void initFromFBUser(FirebaseUser firebaseUser, String provider);

    void initFromUser(User2 user);

    boolean isEmailVerificationSent();

    /**
     * Boxed, so it may be null when unset. Check for null before unboxing.
     */
    Boolean isMarketing();

    boolean isSignUpComplete();

    void setCreateDate(long createDate);

    void setDob(String dob);

    void setEmail(String email);

    void setEmailVerificationRequestSent(boolean sent);

    void setGender(String gender);

    void setMarketing(Boolean marketing);

    void setName(String name);

    void setPassword(String password);

    void setPhotoUrl(String photoUrl);

    void setPostcode(String postcode);

    void setProvider(String provider);

    void setSignUpComplete(boolean signUpComplete);

    void setUid(String uid);
}
