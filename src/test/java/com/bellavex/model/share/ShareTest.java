package com.bellavex.model.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.bellavex.AppStart;
import com.bellavex.model.api.Api;
import com.bellavex.model.schedules.ScheduleRepo;
import com.bellavex.model.streams.StreamItem;
import com.bellavex.model.streams.StreamRepo;
import com.bellavex.model.user.ReportingManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.internal.zzn;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboIntentSender;

/**
 * Share: a signed-in listener shares the live station; the app opens Android's share chooser with its text, and once
 * the listener picks an app the chooser tells the app's ShareReceiver, which reports the share (the content and the
 * chosen app) to the API's analytics events with the listener's token.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void aShareThroughTheChooserIsReportedToTheApi() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // a signed-in listener (sign-in is not rebuilt; the auth stand-in holds the user): the start fetches their token
        FirebaseAuth.getInstance().f = new zzn(null, "listener", "listener@example.com", false);
        AppStart.launch();
        idleUntil(() -> "listener-token".equals(Api.INSTANCE.getAuthorizationToken()) && StreamRepo.INSTANCE.getStreams() != null);

        StreamItem stream = StreamRepo.INSTANCE.getStreams().get(0);
        ShareManager.INSTANCE.share(stream);
        Intent chooser = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Listen to " + ScheduleRepo.INSTANCE.getOnairShowName() + " on C98FM: https://c98fm.example/live",
                send.getStringExtra(Intent.EXTRA_TEXT));

        // the listener picks a messenger app; the chooser sends the app's broadcast with the chosen component, which
        // Android hands to the manifest's ShareReceiver
        PackageInfo messenger = new PackageInfo();
        messenger.packageName = "com.example.messenger";
        messenger.applicationInfo = new ApplicationInfo();
        messenger.applicationInfo.packageName = messenger.packageName;
        messenger.applicationInfo.nonLocalizedLabel = "Messenger";
        shadowOf(application.getPackageManager()).installPackage(messenger);
        RoboIntentSender sender = chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        Intent chosen = new Intent(shadowOf(sender.getPendingIntent()).getSavedIntent())
                .putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName(messenger.packageName, messenger.packageName + ".Share"));
        List<String> reported = new ArrayList<>();
        ReportingManager.INSTANCE.setResponseListener(new ReportingManager.ResponseListener() {
            @Override
            public void onSuccess(String urlPath) {
                reported.add(urlPath);
            }

            @Override
            public void onFailure(String urlPath) {
                reported.add("failed: " + urlPath);
            }
        });
        new ShareReceiver().onReceive(application, chosen);

        idleUntil(() -> !reported.isEmpty());
        assertEquals(List.of(AppStart.feeds() + "api/analytics/events"), reported);
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long deadline = System.currentTimeMillis() + 20_000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
