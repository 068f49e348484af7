package app.events;

import com.facebook.GraphRequest;
import com.facebook.LoggingBehavior;

import com.facebook.internal.Logger;

import sdk.RequestResult;

public final class AppIndexCallback implements GraphRequest.b_2 {
    public static final AppIndexCallback INSTANCE = new AppIndexCallback();

    @Override
    public final void b(RequestResult response) {
        Logger.Companion.log(LoggingBehavior.APP_EVENTS, LogTags.tag(), "App index sent to FB!");
    }
}
