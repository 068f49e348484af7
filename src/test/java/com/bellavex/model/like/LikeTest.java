package com.bellavex.model.like;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bellavex.AppStart;
import com.bellavex.model.BaseItem;
import com.bellavex.model.like.likeditems.LikedItemsRepo;
import com.bellavex.model.podcasts.PodcastItem;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Likes: the user's likes (users/me/likes) are listed as liked episodes, listen-back and stations; liking an episode
 * sends the like and, once the likes are fetched again, the episode is liked; an unlike that the server refuses
 * leaves the like in place.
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
            idleUntil(() -> LikedItemsRepo.INSTANCE.getEpisodes().getValue().size() == 3 && LikeManager.INSTANCE.isLiked(episode));

            assertEquals(List.of(true), answers);

            // the unlike goes to users/me/likes/10, which this server doesn't have (404): the like stays
            LikeManager.INSTANCE.likeUnlike(episode, answers::add);
            idleUntil(() -> answers.size() == 2);
            assertNull(answers.get(1));
            assertTrue(LikeManager.INSTANCE.isLiked(episode));
        } finally {
            Files.writeString(likes, served);
        }
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long deadline = System.currentTimeMillis() + 20_000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
