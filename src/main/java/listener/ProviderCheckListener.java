package listener;

import com.renvolia.framework.firebaseauth.firebase.AFBFirebase;

import java.util.List;

import app.auth.AsyncTaskCallback;
import app.util4.Pair2;

/**
 * Takes the sign-in methods of an e-mail address and tells the callback whether the address already signs in
 * with the provider (true: a login) or not (false: a sign-up), or the error of the look-up.
 */
public final class ProviderCheckListener implements AsyncTaskCallback<Pair2<List<String>, Exception>> {
    public final AFBFirebase firebase;
    public final String provider;
    public final AsyncTaskCallback callback;

    public ProviderCheckListener(AFBFirebase firebase, String provider, AsyncTaskCallback callback) {
        this.firebase = firebase;
        this.provider = provider;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(Pair2<List<String>, Exception> value) {
        if (callback == null) return;
        if (value == null || value.second != null || value.first == null) {
            callback.onResult(new Pair2<Boolean, Exception>(false,
                    value != null && value.second != null ? value.second : new Exception("no sign-in methods")));
            return;
        }
        boolean found = false;
        for (String method : value.first) {
            if (method != null && method.contains(provider)) found = true;
        }
        callback.onResult(new Pair2<Boolean, Exception>(found, null));
    }
}
