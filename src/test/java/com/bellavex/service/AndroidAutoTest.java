package com.bellavex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat.MediaItem;

import androidx.media.MediaBrowserServiceCompat;
import androidx.media.SentResult;
import com.bellavex.AppStart;
import com.bellavex.model.streams.StreamItem;
import com.renvolia.framework.androidauto.view.activity.androidautolockscreen.AndroidAutoLockScreenActivity;
import com.renvolia.framework.player.Player;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import playback.AndroidAutoState;

/** Android Auto: after the app's start, the car is offered the served station as a playable item and the car's connection puts it on the player; the phone shows the lock screen. */
@RunWith(RobolectricTestRunner.class)
public class AndroidAutoTest {

    @Test
    public void theCarBrowsesToTheServedStationAndItGoesOnThePlayer() throws Exception {
        AppStart.launch();
        // the phone is connected to the car
        ((UiModeManager) RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE)).enableCarMode(0);
        BellaVexAndroidAutoService service = Robolectric.buildService(BellaVexAndroidAutoService.class).create().get();

        // the head unit (Android Auto's app) connects
        MediaBrowserServiceCompat.BrowserRoot root = service.onGetRoot("com.google.android.projection.gearhead", 10_100, null);
        assertNotNull(root);
        assertEquals("__ROOT__", root.getRootId());

        List<MediaItem> menu = load(service, root.getRootId());
        MediaItem radio = menu.get(0);
        assertEquals("__RADIO__", radio.getMediaId());
        assertTrue(radio.isBrowsable());

        List<MediaItem> stations = load(service, radio.getMediaId());
        assertEquals(1, stations.size());
        MediaItem station = stations.get(0);
        assertTrue(station.isPlayable());
        assertEquals("C98FM Live", String.valueOf(station.getDescription().getTitle()));
        assertTrue(station.getMediaId(), station.getMediaId().startsWith("__RADIO__/") && station.getMediaId().contains("stationId=10"));

        // the service sees the car connected and takes its commands; the current station goes on the player
        for (long deadline = System.currentTimeMillis() + 10_000; (AndroidAutoState.INSTANCE.getHostService().get() != service
                || Player.INSTANCE.getCurrentMedia() == null) && System.currentTimeMillis() < deadline; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("the service did not see the car connected", AndroidAutoState.INSTANCE.getHostService().get() == service);
        assertTrue("the player has " + Player.INSTANCE.getCurrentMedia(), Player.INSTANCE.getCurrentMedia() instanceof StreamItem);
        assertEquals(10, ((StreamItem) Player.INSTANCE.getCurrentMedia()).id);

        // while the phone drives the car, it shows the lock screen, which the back button doesn't leave
        Intent lock = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (AndroidAutoLockScreenActivity.class.getName().equals(next.getComponent().getClassName())) lock = next;
        }
        assertNotNull("no lock screen", lock);
        AndroidAutoLockScreenActivity screen = Robolectric.buildActivity(AndroidAutoLockScreenActivity.class, lock).setup().get();
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
    }

    /** Asks for a folder's children as the car does and waits for the service to send them. */
    private static List<MediaItem> load(BellaVexAndroidAutoService service, String parentId) throws InterruptedException {
        SentResult<List<MediaItem>> result = new SentResult<>();
        service.onLoadChildren(parentId, result);
        for (long deadline = System.currentTimeMillis() + 10_000; result.sent == null && System.currentTimeMillis() < deadline; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (result.sent == null) Thread.sleep(10);
        }
        assertNotNull("no children sent for " + parentId, result.sent);
        return new ArrayList<>(result.sent);
    }
}
