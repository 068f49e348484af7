package com.bellavex.view.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.auth.AuthManager;
import com.bellavex.AppStart;
import com.bellavex.model.user.ShuffleUser;
import com.bellavex.view.activity.intro.IntroActivity;
import com.bellavex.view.activity.browser.BrowserActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.internal.zzn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Profile: a guest is offered the sign-in button and the rows that need an account take no tap; a signed-in
 * listener's details show (a name of one word as it is), and the privacy row opens the config's privacy page in the
 * app's browser. A guest's sign-in and a listener's sign out start the app again, the listener signed out. The section
 * headings lead nowhere and leave the screen as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void aGuestIsOfferedSignInAndAListenersPrivacyRowOpensThePrivacyPage() throws InterruptedException {
        AppStart.launch();
        ProfileActivity guest = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals(View.VISIBLE, guest.binding.button.getVisibility());
        assertEquals(View.INVISIBLE, guest.binding.getUserLayout().getVisibility());
        assertFalse(guest.binding.getTitleText().isShown());
        AppStart.tap(guest.binding.getPrivacyRow());
        assertNull(shadowOf(guest).getNextStartedActivity());
        // the sign-in button starts the app again for the sign-in
        AppStart.tap(guest.binding.button);
        assertEquals(IntroActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        FirebaseAuth.getInstance().f = new zzn(null, "listener", "listener@example.com", false);
        try {
            // a listener who gave one name is shown by it
            ((ShuffleUser) AuthManager.Companion.getCurrentUser()).setName("Cher");
            ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
            assertEquals(View.VISIBLE, profile.binding.getUserLayout().getVisibility());
            assertEquals("Cher", profile.binding.getTitleText().getText().toString());
            assertEquals(View.INVISIBLE, profile.binding.button.getVisibility());

            AppStart.tap(profile.binding.getSupportText());
            assertNull(shadowOf(profile).getNextStartedActivity());
            assertEquals(View.VISIBLE, profile.binding.getUserLayout().getVisibility());

            AppStart.tap(profile.binding.getPrivacyRow());
            Intent page = shadowOf(profile).getNextStartedActivity();
            assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());

            BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, page).setup().get();
            assertEquals(AppStart.feeds() + "privacy", shadowOf(browser.binding.webView).getLastLoadedUrl());

            // sign out: the listener is signed out and the app starts again
            AppStart.tap(profile.binding.getSignOutText());
            assertFalse(AuthManager.getInstance().isAuthenticated());
            assertEquals(IntroActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        } finally {
            FirebaseAuth.getInstance().d();
        }
    }
}
