package com.bellavex.view.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.bellavex.AppStart;
import com.bellavex.view.activity.browser.BrowserActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.internal.zzn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Profile: a guest is offered the sign-in button and the rows that need an account take no tap; a signed-in
 * listener's details show, and the privacy row opens the config's privacy page in the app's browser. The section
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
        guest.binding.getPrivacyRow().performClick();
        assertNull(shadowOf(guest).getNextStartedActivity());

        FirebaseAuth.getInstance().f = new zzn(null, "listener", "listener@example.com", false);
        try {
            ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
            assertEquals(View.VISIBLE, profile.binding.getUserLayout().getVisibility());
            assertEquals(View.INVISIBLE, profile.binding.button.getVisibility());

            profile.binding.getSupportText().performClick();
            assertNull(shadowOf(profile).getNextStartedActivity());
            assertEquals(View.VISIBLE, profile.binding.getUserLayout().getVisibility());

            AppStart.tap(profile.binding.getPrivacyRow());
            Intent page = shadowOf(profile).getNextStartedActivity();
            assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());

            BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, page).setup().get();
            assertEquals(AppStart.feeds() + "privacy", shadowOf(browser.binding.webView).getLastLoadedUrl());
        } finally {
            FirebaseAuth.getInstance().d();
        }
    }
}
