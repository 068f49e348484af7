/*
 * Static factories for the framework's media-routing builders, so callers get a
 * RouteDiscoveryPreference or RoutingSessionInfo builder without calling their constructors
 * directly.
 */
package com.bellavex.model.aggregated;

import android.media.RouteDiscoveryPreference;
import android.media.RoutingSessionInfo;

import java.util.ArrayList;

public final class MediaBuilders {
    /**
     * The false second argument turns active scanning off.
     */
    public static RouteDiscoveryPreference.Builder newDiscoveryPreferenceBuilder(ArrayList preferredFeatures) {
        return new RouteDiscoveryPreference.Builder(preferredFeatures, false);
    }

    public static RoutingSessionInfo.Builder newSessionInfoBuilder(String id, String clientPackageName) {
        return new RoutingSessionInfo.Builder(id, clientPackageName);
    }
}
