package com.bellavex.view.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.HomeActivityBinding2;
import app.databinding.SignInBinding;
import com.bellavex.AppStart;
import com.bellavex.view.activity.profile.ProfileActivity;
import com.bellavex.view.adapter.stacks.StacksAdapter;
import com.bellavex.view.activity.restrictedcontent.RestrictedContentActivity;
import com.bellavex.view.fragment.home.discover.DiscoverFragment;
import com.bellavex.view.fragment.home.music.MusicFragment;
import com.bellavex.view.fragment.home.podcasts.PodcastsFragment;
import com.bellavex.view.fragment.home.stations.StationsFragment;
import com.bellavex.view.fragment.search.SearchFragment;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.internal.zzn;
import com.google.android.material.tabs.TabLayout;
import com.nornevan.c98fm.R;
import com.renvolia.framework.player.PlayerService;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Home after the start: it opens on the config's default tab (Discover); the tab bar switches the tab shown; a
 * guest's Music tab leads to the restricted-content screen, whose prompt counts the guest's launches left. The
 * header's profile icon opens the profile, its other icon search. Once the GDPR bar's button hides it, a page's tabs at
 * its foot take taps. Discover, Podcasts and Music each show their own stack (stacklists?screen=...), its row of items
 * as wide as the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeOpensOnDiscoverAndTheTabBarSwitchesTabs() throws InterruptedException {
        AppStart.launch();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(home) instanceof DiscoverFragment);

        // the header: its last icon, the profile picture, opens the profile; the icon before it opens search
        ViewGroup header = (ViewGroup) ((DiscoverFragment) shown(home)).binding.emptyView.appBarBinding.getRoot();
        AppStart.tap(header.getChildAt(4));
        assertEquals(ProfileActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        AppStart.tap(header.getChildAt(3));
        assertTrue(shown(home) instanceof SearchFragment);

        AppStart.tap(home.binding.tabSchedule.getRoot());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(home) instanceof StationsFragment);

        AppStart.tap(home.binding.tabShows.getRoot());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(home) instanceof PodcastsFragment);

        // the GDPR bar's own button hides it, and the page tabs at the foot of the Podcasts page are tapped where they stand
        AppStart.tap(((HomeActivityBinding2) home.binding).getBtnHideGdpr());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TabLayout pages = ((PodcastsFragment) shown(home)).binding.pagerLayout.tabLayout;
        AppStart.tap(pages.getTabAt(1).view);
        assertEquals(1, pages.getSelectedTabPosition());

        // a guest's Music tab leads to the restricted-content screen, and the tab shown stays; the screen's prompt
        // counts the guest's launches left (the config gives a guest 5, this one has used 2)
        home.getSharedPreferences("settings_app", Context.MODE_PRIVATE).edit().putInt("GuestLogins", 2).commit();
        AppStart.tap(home.binding.tabChat.getRoot());
        shadowOf(Looper.getMainLooper()).idle();
        Intent restricted = shadowOf(home).getNextStartedActivity();
        assertEquals(RestrictedContentActivity.class.getName(), restricted.getComponent().getClassName());
        assertTrue(shown(home) instanceof PodcastsFragment);
        RestrictedContentActivity prompt = Robolectric.buildActivity(RestrictedContentActivity.class, restricted).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SignInBinding screen = DataBindingUtil.getBinding(((ViewGroup) prompt.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("Sign in to listen to music. You have 3 free launches left.", screen.messageText.getText().toString());
    }

    @Test
    public void eachHomePageShowsItsOwnStack() throws InterruptedException {
        AppStart.launch();
        // a signed-in listener (the Music tab is for members)
        FirebaseAuth.getInstance().f = new zzn(null, "listener", "listener@example.com", false);
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            idleUntil(() -> firstStack(home) != null);
            assertEquals("News", firstStack(home));
            assertNothingPlays();

            AppStart.tap(home.binding.tabShows.getRoot());
            idleUntil(() -> shown(home) instanceof PodcastsFragment && firstStack(home) != null);
            assertEquals("After Dark", firstStack(home));
            assertNothingPlays();

            AppStart.tap(home.binding.tabChat.getRoot());
            idleUntil(() -> shown(home) instanceof MusicFragment && firstStack(home) != null);
            assertEquals("Live Now", firstStack(home));
            assertNothingPlays();

            // the stations tab and the Liked tab's rows start nothing either
            AppStart.tap(home.binding.tabSchedule.getRoot());
            assertNothingPlays();
            AppStart.tap(home.binding.tabMore.getRoot());
            assertNothingPlays();
        } finally {
            FirebaseAuth.getInstance().d();
        }
    }

    /** The title of the first stack that the page shown lays out, or null while it shows none: the stack's row of items is as wide as the screen and shows its first item. */
    private static String firstStack(HomeActivity home) {
        View list = AppStart.find(shown(home).getView(), view -> view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof StacksAdapter);
        RecyclerView.ViewHolder row = list == null ? null : ((RecyclerView) list).findViewHolderForAdapterPosition(0);
        RecyclerView items = row instanceof StacksAdapter.StackViewHolder ? ((StacksAdapter.StackViewHolder) row).getBinding().recyclerView : null;
        return items == null || items.getWidth() != home.getWindow().getDecorView().getWidth() || items.getChildCount() == 0 || !items.getChildAt(0).isShown()
                || items.getChildAt(0).getHeight() == 0 ? null : ((StacksAdapter) ((RecyclerView) list).getAdapter()).getItems().get(0).getTitle();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long deadline = System.currentTimeMillis() + 20_000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.lytContentFrame);
    }

    /** Drawing a page's rows starts nothing: the player asked Android for no service to play in. */
    private static void assertNothingPlays() {
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent next; (next = AppStart.nextStartedService()) != null; ) {
            assertNotEquals(PlayerService.class.getName(), next.getComponent().getClassName());
        }
    }
}
