package listener;

import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.google.firebase.auth.FacebookAuthCredential;
import com.renvolia.framework.firebaseauth.firebase.AFBFirebase;
import com.renvolia.framework.firebaseauth.firebase.FacebookLoginListener;

import org.json.JSONObject;

import app.util4.Pair2;

/**
 * Takes the Facebook profile (id and e-mail) of a finished Facebook login and signs in with the login's access
 * token for that e-mail; a profile that could not be read ends the login with its error.
 */
public final class FacebookMeListener {
    public final FacebookLoginListener login;
    public final Pair2<LoginResult, Exception> result;

    public FacebookMeListener(FacebookLoginListener login, Pair2<LoginResult, Exception> result) {
        this.login = login;
        this.result = result;
    }

    @SuppressWarnings("unchecked")
    public void onProfile(JSONObject profile, GraphResponse response) {
        if (profile == null || (response != null && response.getError() != null)) {
            String message = response != null && response.getError() != null
                    ? response.getError().getErrorMessage() : "The Facebook profile could not be read";
            if (login.callback != null)
                login.callback.onResult(new AFBFirebase.AFBFirebaseLoginSignUpResponse(null, null, new Exception(message)));
            return;
        }
        String email = profile.optString("email", null);
        FacebookAuthCredential credential = new FacebookAuthCredential(result.first.getAccessToken().getToken());
        login.firebase.linkProvider(new CredentialSignInListener(login.firebase, credential, login.state, login.callback),
                email, "facebook");
    }
}
