package com.bellavex.model.like;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.AbstractPlayerControlsBinding;
import com.bellavex.AppStart;
import com.bellavex.model.BaseItem;
import com.bellavex.model.like.likeditems.LikedItemsRepo;
import com.bellavex.model.podcasts.PodcastItem;
import com.bellavex.view.activity.home.HomeActivity;
import com.bellavex.view.fragment.home.liked.LikedFragment;
import com.bellavex.view.fragment.home.liked.episodes.LikedEpisodesFragment;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.internal.zzn;
import com.nornevan.c98fm.R;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Likes: the user's likes (users/me/likes) are listed as liked episodes, listen-back and stations; liking an episode
 * sends the like and, once the likes are fetched again, the episode is liked; an unlike that the server refuses
 * leaves the like in place. The Liked tab lists the liked episodes with their date and duration.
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
        // the server keeps the like: from now on its list of likes holds the episode
        Path likes = Paths.get(AppStart.class.getResource("/feeds/api/users/me/likes").toURI());
        String served = Files.readString(likes);
        try {
            Files.writeString(likes, served.replaceFirst("\\[", "[{\"like_id\": 10, \"type\": \"podcast\", \"id\": 41, \"title\": \"Quiz Night 1\"},"));
            List<Boolean> answers = new ArrayList<>();
            LikeManager.INSTANCE.likeUnlike(episode, answers::add);
            idleUntil(() -> LikedItemsRepo.INSTANCE.getEpisodes().getValue().size() == 4 && LikeManager.INSTANCE.isLiked(episode));

            assertEquals(List.of(true), answers);

            // the unlike goes to users/me/likes/10, which this server doesn't have (404): the like stays
            LikeManager.INSTANCE.likeUnlike(episode, answers::add);
            idleUntil(() -> answers.size() == 2);
            assertNull(answers.get(1));
            assertTrue(LikeManager.INSTANCE.isLiked(episode));
        } finally {
            Files.writeString(likes, served);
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

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long deadline = System.currentTimeMillis() + 20_000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
