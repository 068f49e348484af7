package com.bellavex.view.activity.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import app.databinding.PodcastMoreBinding;
import com.bellavex.AppStart;
import com.bellavex.model.BaseItem;
import com.bellavex.model.like.likeditems.LikedItemsRepo;
import com.bellavex.model.misc.TitleItem;
import com.bellavex.model.podcasts.PodcastItem;
import com.bellavex.model.queue.QueueManager;
import com.bellavex.view.fragment.home.podcasts.PodcastMoreInfoFragment;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.internal.zzn;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Queue: the user's queue (users/me/queue) is loaded at the start; "add to queue" on an episode's more sheet puts
 * the episode in the queue, after what was queued (the app has no "play next" that jumps the queue), and the queue
 * screen lists both under "Next up".
 */
@RunWith(RobolectricTestRunner.class)
public class QueueTest {

    @Test
    public void anEpisodeQueuedFromItsMoreSheetIsListedOnTheQueueScreen() throws Exception {
        AppStart.launch();
        idleUntil(() -> !QueueManager.INSTANCE.getQueue().isEmpty() && LikedItemsRepo.INSTANCE.getEpisodes().getValue() != null);
        PodcastItem episode = (PodcastItem) LikedItemsRepo.INSTANCE.getEpisodes().getValue().get(0);
        // a signed-in listener (sign-in is not rebuilt; the auth stand-in holds the user): a guest's queue button is blocked
        FirebaseAuth.getInstance().f = new zzn(null, "listener", "listener@example.com", false);

        // the episode's more sheet, opened as the app's lists open it (BaseContentFragment.onPodcastOptions)
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PodcastMoreInfoFragment more = new PodcastMoreInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("intent_podcast", episode);
        args.putSerializable("intent_podcast_list", new ArrayList<>(List.of(episode)));
        more.setArguments(args);
        more.show(host.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        ((PodcastMoreBinding) more.binding).queueView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        QueueActivity queue = Robolectric.buildActivity(QueueActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<BaseItem> rows = queue.adapter.getCurrentList();
        assertEquals(3, rows.size());
        TitleItem nextUp = (TitleItem) rows.get(0);
        idleUntil(() -> nextUp.getTitle().getValue() != null);
        assertEquals("Next up", nextUp.getTitle().getValue());
        assertEquals("Quiz Night 1", ((PodcastItem) rows.get(1)).getTitle());
        assertEquals("Quiz Night 2", ((PodcastItem) rows.get(2)).getTitle());
        assertEquals(3, queue.binding.recyclerView.getAdapter().getItemCount());
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long deadline = System.currentTimeMillis() + 20_000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
