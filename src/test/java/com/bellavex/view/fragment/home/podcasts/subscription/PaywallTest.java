package com.bellavex.view.fragment.home.podcasts.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import app.databinding.PodcastMoreBinding;
import com.bellavex.AppStart;
import com.bellavex.model.BaseItem;
import com.bellavex.model.like.likeditems.LikedItemsRepo;
import com.bellavex.model.podcasts.PodcastItem;
import com.bellavex.view.activity.home.HomeActivity;
import com.bellavex.view.fragment.home.podcasts.PodcastMoreInfoFragment;
import com.renvolia.framework.player.Player;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The paywall: a members' episode doesn't play for a listener who hasn't bought it (billing answers unpaid); its
 * play button offers the subscription instead.
 */
@RunWith(RobolectricTestRunner.class)
public class PaywallTest {

    @Test
    public void aPaywalledEpisodeOffersTheSubscriptionInsteadOfPlaying() throws InterruptedException {
        Intent next = AppStart.launch();
        idleUntil(() -> LikedItemsRepo.INSTANCE.getEpisodes().getValue() != null);
        PodcastItem members = null;
        for (BaseItem item : LikedItemsRepo.INSTANCE.getEpisodes().getValue()) {
            if (Boolean.TRUE.equals(((PodcastItem) item).getPaywall())) members = (PodcastItem) item;
        }
        assertNotNull("no paywalled episode in the likes", members);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the episode's more sheet, opened as the app's lists open it (BaseContentFragment.onPodcastOptions)
        PodcastMoreInfoFragment more = new PodcastMoreInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("intent_podcast", members);
        args.putSerializable("intent_podcast_list", new ArrayList<>(List.of(members)));
        more.setArguments(args);
        more.show(home.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        // what the play button opens (with billing off, no offer can be loaded and the sheet closes itself again)
        List<Fragment> opened = new ArrayList<>();
        home.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager manager, Fragment fragment, Bundle state) {
                opened.add(fragment);
            }
        }, false);
        ((PodcastMoreBinding) more.binding).playView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotEquals(members, Player.INSTANCE.getCurrentMedia());
        assertEquals(1, opened.size());
        assertTrue("no subscription offered", opened.get(0) instanceof PodcastSubscriptionDialogFragment);
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long deadline = System.currentTimeMillis() + 20_000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
