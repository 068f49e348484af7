/*
 * Reads sixteen sign-in error texts from the app's string resources into public final fields, all
 * in the constructor. The fields cover Firebase auth failures, Google sign-in, Facebook and
 * network errors. Callers read the fields directly. Nothing is reloaded later, so the texts stay
 * in the locale that was active when the instance was built. toString joins every field into one
 * labelled line for logging.
 */
package app.auth.model2;

import android.app.Application;

import app.util.TextBuilder;

import com.nornevan.c98fm.R;

public final class AuthErrorMessages {

    /**
     * Each field is final and assigned exactly once in the constructor. A new field must also be
     * assigned there, or the class will not compile.
     */
    public final String firebaseAccountDisabled;
    public final String firebaseAccountExistsWithDifferentCredentials;
    public final String firebaseBadlyFormattedEmail;
    public final String firebaseEmailInUse;
    public final String firebaseInvalidCredential;
    public final String firebaseInvalidPassword;
    public final String firebaseUserNotFound;
    public final String firebaseWeakPassword;
    public final String googleSignInCanceled;
    public final String googleSignInFailed;
    public final String googleSignInInProgress;
    public final String googleSignInInvalidAccount;
    public final String googleSignInInternalError;
    public final String googleSignInRequired;
    public final String facebookGenericError;
    public final String networkError;
    /**
     * Requires a non-null Application. Each getString throws Resources.NotFoundException if its id
     * cannot be resolved, so no partly filled instance can escape. The order of the assignments
     * does not matter, because none of them reads another field.
     */
    public AuthErrorMessages(Application application) {
        this.networkError = application.getString( R.string.afb_network_error);
        this.googleSignInCanceled = application.getString( R.string.afb_google_sign_in_canceled);
        this.googleSignInFailed =  application.getString( R.string.afb_google_sign_in_failed);
        this.googleSignInInProgress = application.getString( R.string.afb_google_sign_in_progress);
        this.googleSignInRequired =  application.getString( R.string.afb_google_sign_in_required);
        this.googleSignInInvalidAccount = application.getString( R.string.afb_google_sign_in_account_invalid);
        this.googleSignInInternalError =  application.getString( R.string.afb_google_sign_in_internal_error);
        this.facebookGenericError =  application.getString( R.string.afb_facebook_generic_error);
        this.firebaseInvalidCredential =  application.getString( R.string.afb_firebase_invalid_credential);
        this.firebaseBadlyFormattedEmail =  application.getString( R.string.afb_firebase_badly_formatted_email);
        this.firebaseInvalidPassword =  application.getString( R.string.afb_firebase_invalid_password);
        this.firebaseAccountExistsWithDifferentCredentials = application.getString( R.string.afb_firebase_account_already_exists_with_different_credentials);
        this.firebaseEmailInUse = application.getString( R.string.afb_firebase_email_address_in_use_by_another_account);
        this.firebaseAccountDisabled =  application.getString( R.string.afb_firebase_account_disabled);
        this.firebaseUserNotFound =  application.getString( R.string.afb_firebase_user_not_found);
        this.firebaseWeakPassword =  application.getString( R.string.afb_firebase_weak_password);
    }

    /**
     * Prints name='value' pairs in a fixed order. Some labels differ from the field names:
     * googleSignInCurrentlyInProgress, firebaseAccountAlreadyExistsWithDifferentCredentials and
     * firebaseEmailAddressIsAlreadyInUseByAnotherAccount. Search logs by the printed label, not
     * the field name. The final weak-password value and the closing "'}" are handed to
     * TextBuilder.appendPair along with the builder.
     */
    @Override
    public String toString() {
        return TextBuilder.appendPair(new StringBuilder("AFBLanguageStrings{networkError='").append(this.networkError).append('\'').append(", googleSignInCanceled='").append(this.googleSignInCanceled).append('\'').append(", googleSignInFailed='").append(this.googleSignInFailed).append('\'').append(", googleSignInCurrentlyInProgress='").append(this.googleSignInInProgress).append('\'').append(", googleSignInRequired='").append(this.googleSignInRequired).append('\'').append(", googleSignInInvalidAccount='").append(this.googleSignInInvalidAccount).append('\'').append(", googleSignInInternalError='").append(this.googleSignInInternalError).append('\'').append(", facebookGenericError='").append(this.facebookGenericError).append('\'').append(", firebaseInvalidCredential='").append(this.firebaseInvalidCredential).append('\'').append(", firebaseBadlyFormattedEmail='").append(this.firebaseBadlyFormattedEmail).append('\'').append(", firebaseInvalidPassword='").append(this.firebaseInvalidPassword).append('\'').append(", firebaseAccountAlreadyExistsWithDifferentCredentials='").append(this.firebaseAccountExistsWithDifferentCredentials).append('\'').append(", firebaseEmailAddressIsAlreadyInUseByAnotherAccount='").append(this.firebaseEmailInUse).append('\'').append(", firebaseAccountDisabled='").append(this.firebaseAccountDisabled).append('\'').append(", firebaseUserNotFound='").append(this.firebaseUserNotFound).append('\'').append(", firebaseWeakPassword='"), this.firebaseWeakPassword, "'}");
    }
}
