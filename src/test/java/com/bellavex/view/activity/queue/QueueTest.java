package com.bellavex.view.activity.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.AbstractPlayerControlsBinding;
import app.databinding.PodcastMoreBinding;
import app.databinding.ToolbarButtonsBinding;
import com.bellavex.AppStart;
import com.bellavex.model.BaseItem;
import com.bellavex.model.like.likeditems.LikedItemsRepo;
import com.bellavex.model.podcasts.PodcastItem;
import com.bellavex.model.queue.QueueManager;
import com.bellavex.view.activity.home.HomeActivity;
import com.bellavex.view.fragment.home.liked.LikedFragment;
import com.bellavex.view.fragment.home.liked.episodes.LikedEpisodesFragment;
import com.nornevan.c98fm.R;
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
 * Queue: the user's queue (users/me/queue) is loaded at the start; "add to queue" on the more sheet of a liked
 * episode (its row's more button) puts the episode in the queue, after what was queued (the app has no "play next"
 * that jumps the queue), and the queue screen lists both under "Next up", below "Now playing" and the row of the liked
 * episode that the user plays; a queued episode's more button opens its more sheet there.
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

        // Liked's episodes: the episode's more button opens its more sheet, whose queue button queues it
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.binding.tabMore.getRoot().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LikedFragment liked = (LikedFragment) home.getSupportFragmentManager().findFragmentById(R.id.lytContentFrame);
        RecyclerView episodes = liked.getChildFragmentManager().getFragments().stream().filter(LikedEpisodesFragment.class::isInstance)
                .map(page -> ((LikedEpisodesFragment) page).binding.rcyBecause).findFirst().get();
        idleUntil(() -> episodes.getAdapter() != null && episodes.getAdapter().getItemCount() > 0);
        // the user plays another liked episode: the queue screen shows it as now playing
        AppStart.tap(((AbstractPlayerControlsBinding) DataBindingUtil.getBinding(scrolledTo(episodes, "Quiz Night 3"))).btnForward);
        AppStart.tap(((AbstractPlayerControlsBinding) DataBindingUtil.getBinding(scrolledTo(episodes, "Quiz Night 2"))).lytInfo);
        PodcastMoreInfoFragment more = sheet(home.getSupportFragmentManager());
        assertEquals(episode, more.getArguments().getSerializable("intent_podcast"));
        ((PodcastMoreBinding) more.binding).queueView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        QueueActivity queue = Robolectric.buildActivity(QueueActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<BaseItem> rows = queue.adapter.getCurrentList();
        assertEquals(5, rows.size());
        // "Now playing" over the playing episode's row, which shows its title, then "Next up" over the queue
        idleUntil(() -> texts(queue.binding.recyclerView.getChildAt(0)).contains("Now playing"));
        assertTrue(texts(queue.binding.recyclerView.getChildAt(1)).contains("Quiz Night 3"));
        assertTrue(texts(queue.binding.recyclerView.getChildAt(2)).contains("Next up"));
        assertEquals("Quiz Night 1", ((PodcastItem) rows.get(3)).getTitle());
        assertEquals("Quiz Night 2", ((PodcastItem) rows.get(4)).getTitle());

        // the queued episode's more button (the list scrolled to it) opens its more sheet on the queue screen
        ((ToolbarButtonsBinding) DataBindingUtil.getBinding(scrolledTo(queue.binding.recyclerView, "Quiz Night 2"))).backButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(episode, sheet(queue.getSupportFragmentManager()).getArguments().getSerializable("intent_podcast"));
    }

    /** The more sheet shown by a fragment of the screen. */
    private static PodcastMoreInfoFragment sheet(FragmentManager fragments) {
        for (Fragment fragment : fragments.getFragments()) {
            if (fragment instanceof PodcastMoreInfoFragment) return (PodcastMoreInfoFragment) fragment;
            PodcastMoreInfoFragment inner = fragment.isAdded() ? sheet(fragment.getChildFragmentManager()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** The list's row that shows the text, the list scrolled until it is shown. */
    private static View scrolledTo(RecyclerView list, String text) {
        for (int i = 0; row(list, text) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return row(list, text);
    }

    /** The innermost row of a list on the screen that shows the text (a pager's page is a row of its own list). */
    private static View row(View view, String text) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View row = row(((ViewGroup) view).getChildAt(i), text);
            if (row != null) return row;
        }
        return view.getParent() instanceof RecyclerView && texts(view).contains(text) ? view : null;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long deadline = System.currentTimeMillis() + 20_000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
