/*
 * Records that a notification was dismissed. An intent passes only when it has a non-blank action,
 * extras holding a click_action key, a data URI and a non-blank action id, and when click_action
 * equals 237. The service then attempts to sign framework data, and finally marks the action id
 * dismissed in ActionDatabase under the ACTIONS lock.
 */
package com.norrilor.serendipity.internal.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.BaseBundle;
import android.util.Pair;

import java.nio.charset.StandardCharsets;

import app.storage.ActionDatabase;
import app.storage.ActionLock;
import app.util2.StringUtils;
import app.util2.TimeConstants;

import security.DatabaseNameResolver;

public class SerendipityNotificationService extends IntentService {

    public SerendipityNotificationService() {
        super("SerendipityNotificationService");
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        // Each failed check returns silently, so a rejected intent leaves the database untouched.
        if (intent == null) return;

        final String action = intent.getAction();
        final BaseBundle extras = intent.getExtras();
        if (extras == null) return;

        if (!StringUtils.isNotBlank(action)) return;
        if (!extras.containsKey("click_action")) return;
        if (intent.getData() == null) return;

        // An absent id defaults to the empty string, which the blank check below rejects.
        final String actionId = extras.getString("EXTRA_SERENDIPITY_ACTION_ID", "");
        if (!StringUtils.isNotBlank(actionId)) return;

        // Make sure this is a serendipity message
        final int click_action = extras.getInt("click_action", 0);
        if (click_action != 237) return;

        // DISMISS - log the fact that the notification has been dismissed

        // Sign the framework data
        final Pair<String, byte[]> frameworkData = DatabaseNameResolver.getSigningData(getApplicationContext()
                .getApplicationContext());
        // Any exception while signing is caught, so the dismissal below is still recorded even if
        // signing fails.
        try {
            final String frameworkId = frameworkData.first;
            new String(frameworkData.second, StandardCharsets.UTF_8);
            final byte[] signature = DatabaseNameResolver.sign(frameworkData.first, frameworkData.second);
            final String b64SignedHashOfFrameworkId = signature.toString();
        } catch (Exception e) {
            final int logLevel = TimeConstants.LOG_LEVEL;
        }

        synchronized (ActionLock.ACTIONS) {
            ActionDatabase database = new ActionDatabase(getApplicationContext());
            database.markActionDismissed(actionId);
        }
    }
}
