package com.bellavex.model.like;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.AbstractPlayerControlsBinding;
import app.ui.list.PodcastListAdapter;
import com.bellavex.AppStart;
import com.bellavex.model.BaseItem;
import com.bellavex.model.like.likeditems.LikedItemsRepo;
import com.bellavex.model.podcasts.PodcastItem;
import com.bellavex.model.stations.StationItem;
import com.bellavex.view.activity.home.HomeActivity;
import com.bellavex.view.fragment.home.liked.LikedFragment;
import com.bellavex.view.fragment.home.liked.episodes.LikedEpisodesFragment;
import com.bellavex.view.fragment.home.liked.stations.LikedStationsFragment;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.internal.zzn;
import com.nornevan.c98fm.R;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Likes: the user's likes (users/me/likes) are listed as liked episodes, listen-back and stations; on the Liked tab,
 * a liked episode joins the liked episodes and leaves them once unliked, and a station unliked and liked again leaves
 * the liked stations and comes back. The Liked tab lists the liked episodes with their date and duration.
 */
@RunWith(RobolectricTestRunner.class)
public class LikeTest {

    @Test
    public void theLikesAreListedAndALikedEpisodeJoinsThem() throws Exception {
        AppStart.launch();
        idleUntil(() -> LikedItemsRepo.INSTANCE.getEpisodes().getValue() != null);
        List<BaseItem> episodes = LikedItemsRepo.INSTANCE.getEpisodes().getValue();
        assertEquals("Quiz Night 2", ((PodcastItem) episodes.get(0)).getTitle());
        assertEquals("60", LikedItemsRepo.INSTANCE.getPelnefen().getValue().get(0).getId());
        assertEquals("1", LikedItemsRepo.INSTANCE.getStations().getValue().get(0).getId());
        assertTrue(LikeManager.INSTANCE.isLiked(episodes.get(0)));

        PodcastItem episode = new PodcastItem();
        episode.id = 41;
        episode.setType("podcast");
        assertFalse(LikeManager.INSTANCE.isLiked(episode));

        // the Liked tab of a signed-in listener: the liked episodes, the liked stations
        FirebaseAuth.getInstance().f = new zzn(null, "listener", "listener@example.com", false);
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            home.binding.tabMore.getRoot().performClick();
            shadowOf(Looper.getMainLooper()).idle();
            LikedFragment liked = (LikedFragment) home.getSupportFragmentManager().findFragmentById(R.id.lytContentFrame);
            liked.binding.headerView.tabLayout.getTabAt(1).view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView likedEpisodes = page(liked, LikedEpisodesFragment.class).binding.rcyBecause;
            RecyclerView likedStations = (RecyclerView) AppStart.find(page(liked, LikedStationsFragment.class).getView(),
                    view -> view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof PodcastListAdapter);
            idleUntil(() -> likedEpisodes.getAdapter().getItemCount() == 3 && likedStations.getAdapter().getItemCount() == 1);

            // the server keeps the like: the episode joins the liked episodes
            List<Boolean> answers = new ArrayList<>();
            LikeManager.INSTANCE.likeUnlike(episode, answers::add);
            idleUntil(() -> likedEpisodes.getAdapter().getItemCount() == 4 && LikeManager.INSTANCE.isLiked(episode));
            assertEquals(List.of(true), answers);
            assertEquals("Quiz Night 1", ((PodcastItem) LikedItemsRepo.INSTANCE.getEpisodes().getValue().get(3)).getTitle());

            // unliked (users/me/likes/{like_id} deleted), it leaves them; isLiked reads the likes feed, the tab the liked
            // items feed: both are waited for before the next tap
            LikeManager.INSTANCE.likeUnlike(episode, answers::add);
            idleUntil(() -> likedEpisodes.getAdapter().getItemCount() == 3 && !LikeManager.INSTANCE.isLiked(episode));
            assertEquals(List.of(true, false), answers);
            assertFalse(LikeManager.INSTANCE.isLiked(episode));

            // the station unliked leaves the liked stations, liked again it is back (as the stations feed has it)
            BaseItem station = LikedItemsRepo.INSTANCE.getStations().getValue().get(0);
            LikeManager.INSTANCE.likeUnlike(station, answers::add);
            idleUntil(() -> likedStations.getAdapter().getItemCount() == 0 && !LikeManager.INSTANCE.isLiked(station));
            LikeManager.INSTANCE.likeUnlike(station, answers::add);
            idleUntil(() -> likedStations.getAdapter().getItemCount() == 1 && LikeManager.INSTANCE.isLiked(station));
            assertEquals(List.of(true, false, false, true), answers);
            assertEquals("C98FM", ((StationItem) LikedItemsRepo.INSTANCE.getStations().getValue().get(0)).getTitle());
        } finally {
            FirebaseAuth.getInstance().d();
        }

        // the Liked tab lists the episodes with their date and duration; a guest's is blocked, so a listener signs in
        // (sign-in is not rebuilt: the auth stand-in holds the user)
        FirebaseAuth.getInstance().f = new zzn(null, "listener", "listener@example.com", false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.binding.tabMore.getRoot().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LikedFragment liked = (LikedFragment) home.getSupportFragmentManager().findFragmentById(R.id.lytContentFrame);
        RecyclerView list = ((LikedEpisodesFragment) liked.getChildFragmentManager().getFragments().get(0)).binding.rcyBecause;
        idleUntil(() -> row(list, "Quiz Night 3") != null);
        AbstractPlayerControlsBinding row = row(list, "Quiz Night 3");
        assertEquals("Sat, 14 Mar 2026 - 1 hour 31 minutes", row.txtSubtitle.getText().toString());
        assertEquals("the row is as wide as the screen", home.getWindow().getDecorView().getWidth(), row.getRoot().getWidth());
    }

    /** The row shown with the title, if it is laid out. */
    private static AbstractPlayerControlsBinding row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            AbstractPlayerControlsBinding row = DataBindingUtil.getBinding(list.getChildAt(i));
            if (title.equals(row.txtTitle.getText().toString())) return row;
        }
        return null;
    }

    private static <T extends Fragment> T page(LikedFragment liked, Class<T> page) {
        return liked.getChildFragmentManager().getFragments().stream().filter(page::isInstance).map(page::cast).findFirst().get();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long deadline = System.currentTimeMillis() + 20_000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
