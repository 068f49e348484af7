package app.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.media2.Track;
import com.bellavex.AppInstance;
import com.bellavex.AppStart;
import com.bellavex.model.stations.StationRepo;
import com.bellavex.model.streams.StreamItem;
import com.bellavex.model.streams.StreamRepo;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.PendingResult;
import com.renvolia.framework.player.Player;
import com.renvolia.framework.player.PlayerService;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import playback.CastPlayer;

/**
 * Cast: while a station plays over the internet, the user picks a Cast device and the Cast SDK starts a session; the
 * app's cast player takes the session and the route manager moves the station to it: the device is asked to play
 * the station's stream. Play services and a Cast device are not rebuilt: the shadows below stand in for them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CastTest.PlayServices.class, CastTest.Cast.class, CastTest.Sessions.class, CastTest.DeviceClient.class})
public class CastTest {

    @Test
    public void aCastSessionStartingMovesThePlayingStationToTheCastPlayer() throws InterruptedException {
        Application application = RuntimeEnvironment.getApplication();
        AppStart.launch();
        for (long deadline = System.currentTimeMillis() + 30_000; (StationRepo.INSTANCE.getStations() == null
                || StreamRepo.INSTANCE.getStreams() == null) && System.currentTimeMillis() < deadline; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // the station plays over the internet (as in LiveRadioTest)
        StreamItem stream = StreamRepo.INSTANCE.getStationStream(StationRepo.INSTANCE.getStationAt(0).getId());
        stream.play(Player.INSTANCE, null);
        shadowOf(Looper.getMainLooper()).idle();
        startPlayerService(application);
        CastRouteManager routes = AppInstance.INSTANCE.getInstance().getPlayer().getStateTracker();
        CastPlayer cast = routes.getCastPlayers().get(0);
        assertTrue("the station is not on the internet route", routes.getCurrentRoute() != cast && routes.getCurrentRoute().getBearer() instanceof Track);

        // the user picks a Cast device: the Cast SDK starts a session and tells the session manager's listeners
        CastSession session = new Device(application);
        Sessions sessions = Shadow.extract(CastContext.getSharedInstance(application).getSessionManager());
        sessions.start(session);
        shadowOf(Looper.getMainLooper()).idle();
        // the player stopped its service on the old route and asked for it again: Android starts and binds it
        startPlayerService(application);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue("not casting", routes.isCasting());
        DeviceClient device = Shadow.extract(session.getRemoteMediaClient());
        assertNotNull("nothing loaded on the Cast device", device.loaded);
        assertEquals(AppStart.feeds() + "live/c98fm.mp3", device.loaded.getContentId());
        assertTrue("the device was not asked to play", device.playing);
    }

    /** Android starts the player's service that the player asked for and binds it (the bind asks it to play). */
    private static void startPlayerService(Application application) {
        List<Intent> player = new ArrayList<>();
        for (Intent next; (next = shadowOf(application).getNextStartedService()) != null; ) {
            if (next.getComponent() != null && PlayerService.class.getName().equals(next.getComponent().getClassName())) player.add(next);
        }
        assertEquals("the player's service started and bound", 2, player.size());
        Robolectric.buildService(PlayerService.class, player.get(0)).create().startCommand(0, 1).withIntent(player.get(1)).bind();
    }

    /** Play services are on the device. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServices {
        @Implementation
        public int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    /** The Cast SDK's context: its session manager and the receiver application. */
    @Implements(CastContext.class)
    public static class Cast {
        private static CastContext shared;
        private final SessionManager sessions = Shadow.newInstanceOf(SessionManager.class);
        private String receiverApplicationId = "CC1AD845";

        @Implementation
        public static CastContext getSharedInstance(Context context) {
            if (shared == null) shared = Shadow.newInstanceOf(CastContext.class);
            return shared;
        }

        @Implementation
        public SessionManager getSessionManager() {
            return sessions;
        }

        @Implementation
        public CastOptions getCastOptions() {
            return new CastOptions.Builder().setReceiverApplicationId(receiverApplicationId).build();
        }

        @Implementation
        public void setReceiverApplicationId(String applicationId) {
            receiverApplicationId = applicationId;
        }
    }

    /** The session manager: its listeners hear of a session as it starts and ends. */
    @Implements(SessionManager.class)
    public static class Sessions {
        private final List<SessionManagerListener<Session>> listeners = new ArrayList<>();
        private CastSession current;

        @Implementation
        @SuppressWarnings("unchecked")
        public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
            listeners.add((SessionManagerListener<Session>) listener);
        }

        @Implementation
        public CastSession getCurrentCastSession() {
            return current;
        }

        @Implementation
        public void endCurrentSession(boolean stopCasting) {
            CastSession ending = current;
            current = null;
            for (SessionManagerListener<Session> listener : listeners) listener.onSessionEnded(ending, 0);
        }

        void start(CastSession session) {
            current = session;
            for (SessionManagerListener<Session> listener : listeners) listener.onSessionStarting(session);
            for (SessionManagerListener<Session> listener : listeners) listener.onSessionStarted(session, "session-1");
        }
    }

    /** A session with a Cast device (the SDK's session, made without Play services' module): its media client. */
    static final class Device extends CastSession {
        private final RemoteMediaClient client = Shadow.newInstanceOf(RemoteMediaClient.class);

        Device(Context context) {
            super(context, "CC1AD845", "session-1", new CastOptions.Builder().build(), null, null);
        }

        @Override
        public RemoteMediaClient getRemoteMediaClient() {
            return client;
        }
    }

    /** The device's media client: keeps what it is asked to load and whether it is asked to play. */
    @Implements(RemoteMediaClient.class)
    public static class DeviceClient {
        MediaInfo loaded;
        boolean playing;

        @Implementation
        public void registerCallback(RemoteMediaClient.Callback callback) {
        }

        @Implementation
        public void unregisterCallback(RemoteMediaClient.Callback callback) {
        }

        @Implementation
        public PendingResult<RemoteMediaClient.MediaChannelResult> load(MediaInfo info, MediaLoadOptions options) {
            loaded = info;
            return null;
        }

        @Implementation
        public PendingResult<RemoteMediaClient.MediaChannelResult> play() {
            playing = true;
            return null;
        }

        @Implementation
        public PendingResult<RemoteMediaClient.MediaChannelResult> stop() {
            playing = false;
            return null;
        }

        @Implementation
        public PendingResult<RemoteMediaClient.MediaChannelResult> pause() {
            playing = false;
            return null;
        }

        @Implementation
        public MediaInfo getMediaInfo() {
            return loaded;
        }

        @Implementation
        public MediaStatus getMediaStatus() {
            return null;
        }

        @Implementation
        public int getPlayerState() {
            return playing ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_IDLE;
        }

        @Implementation
        public boolean hasMediaSession() {
            return loaded != null;
        }

        @Implementation
        public long getApproximateStreamPosition() {
            return 0;
        }

        @Implementation
        public long getStreamDuration() {
            return -1;
        }
    }
}
