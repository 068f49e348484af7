// Stand-in for Play services' shrunk GoogleApiClient (d_2): its builder (a_2) builds the served client.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    /** Builds a client: a() adds an api, m the connection callbacks, l the failure listeners, b() builds. */
    public static class a_2 {
        private final GoogleApiClient.Builder builder;
        public final List<Object> m = new ArrayList<>();
        public final List<Object> l = new ArrayList<>();

        public a_2(Context context) {
            this.builder = new GoogleApiClient.Builder(context);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public a_2 a(Object api, Object options) {
            builder.addApi((Api) api, (Api.ApiOptions.HasOptions) options);
            return this;
        }

        public GoogleApiClient b() {
            for (Object callbacks : m) {
                if (callbacks instanceof GoogleApiClient.ConnectionCallbacks) {
                    builder.addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) callbacks);
                }
            }
            for (Object listener : l) {
                if (listener instanceof GoogleApiClient.OnConnectionFailedListener) {
                    builder.addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) listener);
                }
            }
            return builder.build();
        }
    }
}
