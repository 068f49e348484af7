package com.bellavex.view.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import app.databinding.SignInBinding;
import com.bellavex.AppStart;
import com.bellavex.view.activity.profile.ProfileActivity;
import com.bellavex.view.activity.restrictedcontent.RestrictedContentActivity;
import com.bellavex.view.fragment.home.discover.DiscoverFragment;
import com.bellavex.view.fragment.home.podcasts.PodcastsFragment;
import com.bellavex.view.fragment.home.stations.StationsFragment;
import com.bellavex.view.fragment.search.SearchFragment;
import com.nornevan.c98fm.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Home after the start: it opens on the config's default tab (Discover); the tab bar switches the tab shown; a
 * guest's Music tab leads to the restricted-content screen, whose prompt counts the guest's launches left. The
 * header's profile icon opens the profile, its other icon search.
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
        header.getChildAt(4).performClick();
        assertEquals(ProfileActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        header.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(home) instanceof SearchFragment);

        home.binding.tabSchedule.getRoot().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(home) instanceof StationsFragment);

        home.binding.tabShows.getRoot().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(home) instanceof PodcastsFragment);

        // a guest's Music tab leads to the restricted-content screen, and the tab shown stays; the screen's prompt
        // counts the guest's launches left (the config gives a guest 5, this one has used 2)
        home.getSharedPreferences("settings_app", Context.MODE_PRIVATE).edit().putInt("GuestLogins", 2).commit();
        home.binding.tabChat.getRoot().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent restricted = shadowOf(home).getNextStartedActivity();
        assertEquals(RestrictedContentActivity.class.getName(), restricted.getComponent().getClassName());
        assertTrue(shown(home) instanceof PodcastsFragment);
        RestrictedContentActivity prompt = Robolectric.buildActivity(RestrictedContentActivity.class, restricted).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SignInBinding screen = DataBindingUtil.getBinding(((ViewGroup) prompt.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("Sign in to listen to music. You have 3 free launches left.", screen.messageText.getText().toString());
    }

    private static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.lytContentFrame);
    }
}
