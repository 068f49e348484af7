package com.bellavex.model.stations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import androidx.databinding.DataBindingUtil;

import app.actions.NotificationHelper;
import app.actions.NotificationImageCallback;
import app.cast.CastRouteManager;
import app.databinding.StationsBinding;
import app.media2.Track;
import com.bellavex.AppInstance;
import com.bellavex.AppStart;
import com.bellavex.model.streams.StreamItem;
import com.bellavex.view.activity.home.HomeActivity;
import app.databinding.PlayerControlsBinding8;
import com.bellavex.view.activity.player.PlayerActivity;
import com.nornevan.c98fm.R;
import com.bellavex.model.streams.StreamRepo;
import com.renvolia.framework.base.player.TrackDetail;
import com.renvolia.framework.player.Player;
import com.renvolia.framework.player.PlayerService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Live radio: the user plays the station shown on the stations tab (before any swipe of its carousel, and again
 * after one); its stream (from the stations and streams feeds) goes to the player, which
 * starts its service; the service hands the stream's URL to ExoPlayer and posts the media notification, whose stop
 * action ends playback and takes the notification down. The player bar opens the player screen, whose play/pause
 * and close take taps where they stand. The artwork of an earlier track, loaded late, leaves the notification on the
 * track that followed it.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRadioTest {

    @Test
    public void aStationsStreamPlaysInThePlayerServiceAndTheNotificationStopsIt() throws InterruptedException {
        Application application = RuntimeEnvironment.getApplication();
        AppStart.launch();
        for (long deadline = System.currentTimeMillis() + 30_000; (StationRepo.INSTANCE.getStations() == null
                || StreamRepo.INSTANCE.getStreams() == null) && System.currentTimeMillis() < deadline; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        StationItem station = StationRepo.INSTANCE.getStationAt(0);
        assertNotNull("no station from the stations feed", station);

        StreamItem stream = StreamRepo.INSTANCE.getStationStream(station.getId());
        assertNotNull("no stream for the station in the streams feed", stream);

        // the stations tab, and its play panel before any swipe of the carousel
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.binding.tabSchedule.getRoot().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StationsBinding tab = DataBindingUtil.getBinding(home.getSupportFragmentManager().findFragmentById(R.id.lytContentFrame).getView());
        AppStart.tap(tab.header.bottomPanel);
        assertSame(stream, Player.INSTANCE.getCurrentMedia());
        assertSame(stream, StreamRepo.INSTANCE.getPlayingStream().getValue());

        // Android starts the service that the player asked for and binds it (the bind asks it to play)
        List<Intent> player = new ArrayList<>();
        for (Intent next; (next = shadowOf(application).getNextStartedService()) != null; ) {
            if (next.getComponent() != null && PlayerService.class.getName().equals(next.getComponent().getClassName())) player.add(next);
        }
        assertEquals("the player's service started and bound", 2, player.size());
        Intent start = player.get(0);
        Intent bind = player.get(1);
        assertEquals(PlayerService.class.getName() + ".action.PLAY", bind.getAction());
        ServiceController<PlayerService> service =
                Robolectric.buildService(PlayerService.class, start).create().startCommand(0, 1).withIntent(bind).bind();
        shadowOf(Looper.getMainLooper()).idle();

        // the stream's URL is handed to ExoPlayer (the internet route), and the media notification is up
        CastRouteManager routes = AppInstance.INSTANCE.getInstance().getPlayer().getStateTracker();
        Track playing = (Track) routes.getCurrentRoute().getBearer();
        assertNotNull("nothing handed to ExoPlayer", playing);
        assertEquals(AppStart.feeds() + "live/c98fm.mp3", playing.getAlbum());
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertNotNull("no media notification", notification);
        assertEquals("C98FM Live", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));

        NotificationManager notifications = application.getSystemService(NotificationManager.class);
        assertNotNull("the notification is not posted", shadowOf(notifications).getNotification(12345678));

        // the notification's stop action
        Notification.Action stop = null;
        for (Notification.Action action : notification.actions) if ("Stop".contentEquals(action.title)) stop = action;
        assertNotNull("no stop action on the notification", stop);
        service.withIntent(shadowOf(stop.actionIntent).getSavedIntent()).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull("ExoPlayer still has the stream", routes.getCurrentRoute().getBearer());
        assertNull("the notification is still up", shadowOf(notifications).getNotification(12345678));
        assertTrue("the player's service goes on", shadowOf(service.get()).isStoppedBySelf());

        // the player bar opens the player screen; its play/pause, tapped where it stands, plays the stopped stream again
        // (the player asks Android for its service), and its close button closes the screen
        AppStart.tap(home.binding.drawerItem.getRoot());
        PlayerActivity screen = Robolectric.buildActivity(PlayerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        while (AppStart.nextStartedService() != null) ;
        AppStart.tap(((PlayerControlsBinding8) screen.binding).controlsLayout);
        Intent asked = AppStart.nextStartedService();
        assertNotNull("play/pause asked for no player", asked);
        assertEquals(PlayerService.class.getName(), asked.getComponent().getClassName());
        AppStart.tap(((PlayerControlsBinding8) screen.binding).getCloseButton());
        assertTrue("the player screen stays", screen.isFinishing());

        // a swipe of the carousel settles on the next station (the feed's one station again), whose panel plays it
        tab.recStation.smoothScrollBy(tab.recStation.getWidth(), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, tab.recStation.getSelectedPosition());
        AppStart.tap(tab.header.bottomPanel);
        assertSame(stream, Player.INSTANCE.getCurrentMedia());
    }

    @Test
    public void aLateArtworkForTheLastTrackLeavesTheNotificationOnTheNewOne() {
        Application application = RuntimeEnvironment.getApplication();
        NotificationHelper notifier = new NotificationHelper();
        TrackDetail last = new TrackDetail();
        last.setImageUrl(AppStart.feeds() + "art/last.jpg");
        TrackDetail next = new TrackDetail();
        next.setImageUrl(AppStart.feeds() + "art/next.jpg");
        notifier.updateNotification(application, last, null, false);
        NotificationImageCallback lastsArtwork = new NotificationImageCallback(application, () -> null, last, notifier, false);
        notifier.updateNotification(application, next, null, false);
        lastsArtwork.onResourceReady(new BitmapDrawable(application.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        assertSame(next, notifier.getCurrentDetail());
    }
}
