package com.renvolia.framework.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import androidx.fragment.app.DialogFragment;

import com.bellavex.AppStart;
import com.bellavex.view.activity.intro.IntroActivity;
import com.nornevan.c98fm.R;
import feedserver.FeedServer;
import java.io.File;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start stops with the update message when the config asks for a newer app than this one; the screen recreated (a
 * turn of the device) shows it again.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDisabledTest {

    private static FeedServer feeds;

    @BeforeClass
    public static void serveAConfigThatAsksForANewerApp() throws Exception {
        feeds = new FeedServer(0, new File(AppDisabledTest.class.getResource("/feeds").toURI()));
        System.setProperty("c98fm.configFeed", feeds.getAddress() + "startup/config-update.xml");
    }

    @AfterClass
    public static void stopFeeds() {
        feeds.close();
    }

    @Test
    public void anAppOlderThanTheConfigAsksForIsStoppedWithTheUpdateMessage() throws InterruptedException {
        IntroActivity intro = AppStart.open();
        DialogFragment disabled = null;
        for (long deadline = System.currentTimeMillis() + 30_000; disabled == null && System.currentTimeMillis() < deadline; ) {
            shadowOf(Looper.getMainLooper()).idle();
            disabled = (DialogFragment) intro.getSupportFragmentManager().findFragmentByTag("AppDisabledDialog");
            if (disabled == null) Thread.sleep(10);
        }
        assertNotNull("no app-disabled dialog", disabled);
        assertEquals(intro.getString(R.string.app_disabled_for_app_version_dialog_error_text),
                shadowOf((AlertDialog) disabled.getDialog()).getMessage());
        assertNull(shadowOf(intro).getNextStartedActivity());

        intro.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(disabled.getDialog(), again);
        assertTrue(again.isShowing());
        assertEquals(intro.getString(R.string.app_disabled_for_app_version_dialog_error_text), shadowOf(again).getMessage());
    }
}
