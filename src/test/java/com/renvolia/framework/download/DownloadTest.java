package com.renvolia.framework.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import app.databinding.PodcastMoreBinding;
import app.media2.MediaItem;
import com.bellavex.AppInstance;
import com.bellavex.AppStart;
import com.bellavex.model.download.PodcastDownloadRepo;
import com.bellavex.model.like.likeditems.LikedItemsRepo;
import com.bellavex.model.podcasts.PodcastItem;
import com.bellavex.view.fragment.home.podcasts.PodcastMoreInfoFragment;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.internal.zzn;
import com.renvolia.framework.player.Player;
import com.renvolia.framework.player.PlayerService;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Downloads: "download" on an episode's more sheet starts the app's DownloadService; the service runs the request,
 * the episode's audio is fetched into the app's podcast folder, its metadata is written, and the downloads list
 * (my episodes) holds the episode, playable from the local file.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Test
    public void anEpisodeDownloadedFromItsMoreSheetIsStoredAndListedAsDownloaded() throws Exception {
        AppStart.launch();
        idleUntil(() -> LikedItemsRepo.INSTANCE.getEpisodes().getValue() != null);
        PodcastItem episode = (PodcastItem) LikedItemsRepo.INSTANCE.getEpisodes().getValue().get(0);
        // a signed-in listener on Wi-Fi, the device's storage mounted
        FirebaseAuth.getInstance().f = new zzn(null, "listener", "listener@example.com", false);
        Application application = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tapDownloadOnMoreSheet(host, episode);

        // Android starts the download service and binds it, as the app asked
        List<Intent> asked = new ArrayList<>();
        for (Intent next; (next = shadowOf(application).getNextStartedService()) != null; ) {
            if (next.getComponent() != null && DownloadService.class.getName().equals(next.getComponent().getClassName())) asked.add(next);
        }
        assertEquals("the download service started and bound", 2, asked.size());
        Intent bind = asked.get(1);
        assertEquals(DownloadService.class.getName() + ".action.START_DOWNLOAD", bind.getAction());
        Robolectric.buildService(DownloadService.class, bind).create().bind();
        idleUntil(() -> PodcastDownloadRepo.INSTANCE.getDownloadItems().getValue() != null
                && !PodcastDownloadRepo.INSTANCE.getDownloadItems().getValue().isEmpty());

        assertTrue(DownloadManager.INSTANCE.isDownloaded(episode));
        PodcastItem downloaded = PodcastDownloadRepo.INSTANCE.getDownloadItems().getValue().get(0);
        assertEquals("Quiz Night 2", downloaded.getTitle());
        File file = new File(Uri.parse(DownloadManager.INSTANCE.getMetadataHelper().getMetadata(episode).getUriForContent()).getPath());
        assertEquals(application.getExternalFilesDir(Environment.DIRECTORY_PODCASTS), file.getParentFile());
        assertArrayEquals(Files.readAllBytes(new File(DownloadTest.class.getResource("/feeds/audio/42.wav").toURI()).toPath()),
                Files.readAllBytes(file.toPath()));

        // played from the downloads list: the player's service hands the local file to the local-file route
        downloaded.play(Player.INSTANCE, null);
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> player = new ArrayList<>();
        for (Intent next; (next = shadowOf(application).getNextStartedService()) != null; ) {
            if (next.getComponent() != null && PlayerService.class.getName().equals(next.getComponent().getClassName())) player.add(next);
        }
        assertEquals("the player's service started and bound", 2, player.size());
        Robolectric.buildService(PlayerService.class, player.get(0)).create().startCommand(0, 1).withIntent(player.get(1)).bind();
        shadowOf(Looper.getMainLooper()).idle();
        MediaItem playing = (MediaItem) AppInstance.INSTANCE.getInstance().getPlayer().getStateTracker().getCurrentRoute().getBearer();
        assertEquals(Uri.fromFile(file), playing.getArtworkUri());

        // on mobile data, with the Wi-Fi-only setting left off (its default), the more sheet's download is done too
        NetworkCapabilities cellular = ShadowNetworkCapabilities.newInstance();
        shadowOf(cellular).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), cellular);
        PodcastItem onMobile = new PodcastItem();
        onMobile.setTheTitle("Quiz Night 2, on mobile data");
        onMobile.setAudioUrl(AppStart.feeds() + "audio/42.wav?on=mobile");
        onMobile.gsonPostProcess();
        tapDownloadOnMoreSheet(host, onMobile);
        idleUntil(() -> DownloadManager.INSTANCE.isDownloaded(onMobile));
    }

    private static void tapDownloadOnMoreSheet(FragmentActivity host, PodcastItem episode) {
        PodcastMoreInfoFragment more = new PodcastMoreInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("intent_podcast", episode);
        args.putSerializable("intent_podcast_list", new ArrayList<>(List.of(episode)));
        more.setArguments(args);
        more.show(host.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        ((PodcastMoreBinding) more.binding).downloadView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long deadline = System.currentTimeMillis() + 20_000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
