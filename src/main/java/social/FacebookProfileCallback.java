package social;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

import listener.FacebookMeListener;

/** Takes the answer to the Graph "me" request and hands the profile to the listener. */
public final class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {
    private final FacebookMeListener listener;

    public FacebookProfileCallback(FacebookMeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted(JSONObject profile, GraphResponse response) {
        listener.onProfile(profile, response);
    }
}
