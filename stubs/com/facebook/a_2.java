// Stand-in for the shrunk graph-request callback (a_2) that hands a response's JSON object to a GraphJSONObjectCallback.
package com.facebook;

public final class a_2 implements GraphRequest.Callback {
    private final GraphRequest.GraphJSONObjectCallback callback;

    public a_2(GraphRequest.GraphJSONObjectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        callback.onCompleted(response.getJSONObject(), response);
    }
}
