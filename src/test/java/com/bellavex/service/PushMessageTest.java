package com.bellavex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.bellavex.view.activity.intro.IntroActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Notifications: a push message becomes a notification on the app's channel that opens the launcher with its link (a later one, its own). */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void aDataMessageIsShownAndOpensTheLauncherWithItsUrl() {
        BellaVexFirebaseMessagingService service =
                Robolectric.buildService(BellaVexFirebaseMessagingService.class).create().get();

        service.onMessageReceived(new RemoteMessage.Builder("c98fm@fcm")
                .addData("title", "Breakfast show")
                .addData("message", "On air now")
                .addData("url", "c98fm://station/1")
                .build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals("Breakfast show", shadowOf(shown).getContentTitle().toString());
        assertEquals("On air now", shadowOf(shown).getContentText().toString());
        assertEquals(1, manager.getNotificationChannels().size());
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(IntroActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("c98fm://station/1", opens.getStringExtra("url"));

        // a second message with another link replaces the notification; each opens its own link
        service.onMessageReceived(new RemoteMessage.Builder("c98fm@fcm")
                .addData("title", "Drive time")
                .addData("message", "Win tickets")
                .addData("url", "c98fm://article/42")
                .build());
        Notification second = shadowOf(manager).getNotification(0);
        assertEquals("Drive time", shadowOf(second).getContentTitle().toString());
        assertEquals("c98fm://article/42", shadowOf(second.contentIntent).getSavedIntent().getStringExtra("url"));
        assertEquals("c98fm://station/1", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("url"));
    }

    @Test
    public void aMessageWithNeitherDataNorNotificationShowsNothing() {
        BellaVexFirebaseMessagingService service =
                Robolectric.buildService(BellaVexFirebaseMessagingService.class).create().get();

        service.onMessageReceived(new RemoteMessage.Builder("c98fm@fcm").build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
