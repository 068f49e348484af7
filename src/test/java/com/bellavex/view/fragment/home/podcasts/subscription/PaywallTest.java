package com.bellavex.view.fragment.home.podcasts.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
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
import com.bellavex.AppStart;
import com.bellavex.model.BaseItem;
import com.bellavex.model.like.likeditems.LikedItemsRepo;
import com.bellavex.model.podcasts.PodcastItem;
import com.bellavex.view.activity.home.HomeActivity;
import com.bellavex.view.fragment.home.podcasts.PodcastMoreInfoFragment;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.internal.zzn;
import com.renvolia.framework.player.Player;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The paywall: a members' episode doesn't play for a listener who hasn't bought it (billing answers unpaid); a tap
 * on its row (Liked's episodes), its play button and its more sheet's play button offer the subscription instead, and the player
 * doesn't open.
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
        // the Liked tab is a signed-in listener's (sign-in is not rebuilt: the auth stand-in holds the user)
        FirebaseAuth.getInstance().f = new zzn(null, "listener", "listener@example.com", false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Liked's episodes: the members' episode's row and its more sheet's play button offer the subscription
        home.binding.tabMore.getRoot().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> opened = new ArrayList<>();
        home.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager manager, Fragment fragment, Bundle state) {
                opened.add(fragment);
            }
        }, false);
        AbstractPlayerControlsBinding row = DataBindingUtil.getBinding(row(home.getWindow().getDecorView(), "Members' Quiz"));
        shadowOf(home).clearNextStartedActivities();
        row.getRoot().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("the player opened (on the episode played before)", shadowOf(home).getNextStartedActivity());
        assertEquals(1, opened.size());
        assertTrue("no subscription offered", opened.get(0) instanceof PodcastSubscriptionDialogFragment);
        // so does its play button
        row.btnPlay.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, opened.size());
        assertTrue("no subscription offered", opened.get(1) instanceof PodcastSubscriptionDialogFragment);

        // its more button opens the more sheet, whose play button (with billing off, no offer can be loaded and
        // the subscription sheet closes itself again)
        row.lytInfo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PodcastMoreInfoFragment more = null;
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                for (Fragment sheet : page.getChildFragmentManager().getFragments()) {
                    if (sheet instanceof PodcastMoreInfoFragment) more = (PodcastMoreInfoFragment) sheet;
                }
            }
        }
        assertEquals(members, more.getArguments().getSerializable("intent_podcast"));
        ((PodcastMoreBinding) more.binding).playView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotEquals(members, Player.INSTANCE.getCurrentMedia());
        assertEquals(3, opened.size());
        assertTrue("no subscription offered", opened.get(2) instanceof PodcastSubscriptionDialogFragment);
    }

    /** The row of a list on the screen that shows the text, the list scrolled to it. */
    private static View row(View view, String text) {
        for (int i = 0; view instanceof RecyclerView && i < ((RecyclerView) view).getAdapter().getItemCount(); i++) {
            ((RecyclerView) view).scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            for (int j = 0; j < ((RecyclerView) view).getChildCount(); j++) {
                if (texts(((RecyclerView) view).getChildAt(j)).contains(text)) return ((RecyclerView) view).getChildAt(j);
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View row = row(((ViewGroup) view).getChildAt(i), text);
            if (row != null) return row;
        }
        return null;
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
