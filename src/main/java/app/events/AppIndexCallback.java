/*
 * Singleton GraphRequest callback that logs one fixed message under APP_EVENTS when a request
 * completes, without reading the response.
 */
package app.events;

import com.facebook.GraphRequest;
import com.facebook.LoggingBehavior;

import com.facebook.internal.Logger;

import com.facebook.GraphResponse;

public final class AppIndexCallback implements GraphRequest.Callback {
    public static final AppIndexCallback INSTANCE = new AppIndexCallback();

    @Override
    public final void onCompleted(GraphResponse response) {
        Logger.Companion.log(LoggingBehavior.APP_EVENTS, LogTags.tag(), "App index sent to FB!");
    }
}
