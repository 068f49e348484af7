package com.bellavex.view.activity.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bellavex.AppStart;
import com.bellavex.model.like.likeditems.LikedItemsRepo;
import com.bellavex.model.podcasts.PodcastItem;
import com.bellavex.model.stations.StationRepo;
import com.bellavex.model.streams.StreamItem;
import com.bellavex.model.streams.StreamRepo;
import com.bellavex.view.activity.home.HomeActivity;
import com.renvolia.framework.player.Player;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The player bar and the full player: home's player bar shows what plays, and follows when the user plays something
 * else; a tap on the bar opens the player screen, which shows it too.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @Test
    public void thePlayerBarFollowsWhatPlaysAndOpensThePlayer() throws InterruptedException {
        Intent next = AppStart.launch();
        idleUntil(() -> StationRepo.INSTANCE.getStations() != null && StreamRepo.INSTANCE.getStreams() != null
                && LikedItemsRepo.INSTANCE.getEpisodes().getValue() != null);
        StreamItem stream = StreamRepo.INSTANCE.getStationStream(StationRepo.INSTANCE.getStationAt(0).getId());
        stream.play(Player.INSTANCE, null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(stream.getTitle(), home.viewModel.getPlaybar().title.getValue());

        // the user plays an episode while home is open: the bar follows
        PodcastItem episode = (PodcastItem) LikedItemsRepo.INSTANCE.getEpisodes().getValue().get(0);
        episode.play(Player.INSTANCE, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(episode.getTitle(), home.viewModel.getPlaybar().title.getValue());

        AppStart.tap(home.binding.drawerItem.getRoot());
        Intent player = shadowOf(home).getNextStartedActivity();
        assertNotNull("the bar opened nothing", player);
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        PlayerActivity screen = Robolectric.buildActivity(PlayerActivity.class, player).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(episode.getTitle(), screen.viewModel.headerText.getValue());
        assertEquals(episode.getTitle(), ((TextView) screen.binding.txtTitle).getText().toString());
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long deadline = System.currentTimeMillis() + 20_000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
