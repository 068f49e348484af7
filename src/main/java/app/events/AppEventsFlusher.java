/*
 * On each trigger, starts a background task for the application id once. It does so only when the
 * app settings enable events and codeless setup is enabled. Each call into another class is
 * skipped if FensaTix already reports that class, and any throwable is handed to FensaTix instead
 * of escaping.
 */
package app.events;

import app.fensatix.FensaTix;
import internal.AppSettingsResponse;

import com.facebook.FacebookSdk;
import com.facebook.UserSettingsManager;

public final class AppEventsFlusher implements FlushTrigger.Listener {

    public final String applicationId;
    public final AppSettingsResponse session;

    public AppEventsFlusher(AppSettingsResponse session, String applicationId) {
        this.session = session;
        this.applicationId = applicationId;
    }

    @Override
    public final void flushIfNeeded() {
        boolean enabled;
        AppSettingsResponse session = this.session;
        // A null session counts as disabled.
        if (session == null || !session.eventsEnabled) {
            enabled = false;
        } else {
            enabled = true;
        }
        // Stays false when UserSettingsManager is already reported or throws, which also blocks
        // the task.
        boolean setupEnabled = false;
        if (!FensaTix.INSTANCE.isReported(UserSettingsManager.class)) {
            try {
                setupEnabled = UserSettingsManager.getCodelessSetupEnabled();
            } catch (Throwable e) {
                FensaTix.INSTANCE.recordCrash(UserSettingsManager.class, e);
            }
        }
        if (enabled && setupEnabled) {
            String applicationId = this.applicationId;
            if (!FensaTix.INSTANCE.isReported(AdParametersWrapper.class)) {
                try {
                    // Only the first trigger starts the task.
                    if (!AdParametersWrapper.started) {
                        AdParametersWrapper.started = true;
                        // The task runs on the Facebook SDK executor, not on the caller's thread.
                        FacebookSdk.getExecutor().execute(new AppIdRunnable(applicationId));
                    }
                } catch (Throwable e) {
                    FensaTix.INSTANCE.recordCrash(AdParametersWrapper.class, e);
                }
            }
        }
    }
}
