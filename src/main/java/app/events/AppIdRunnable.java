package app.events;

import com.facebook.LoggingBehavior;
import com.facebook.internal.Logger;

/**
 * Starts the app-index session of the application. The app-events service is not rebuilt here: the start is
 * logged as the service's own log lines are.
 */
public final class AppIdRunnable implements Runnable {

    public final String applicationId;

    public AppIdRunnable(String applicationId) {
        this.applicationId = applicationId;
    }

    @Override
    public void run() {
        Logger.Companion.log(LoggingBehavior.APP_EVENTS, LogTags.tag(), "App index session started for " + applicationId);
    }
}
