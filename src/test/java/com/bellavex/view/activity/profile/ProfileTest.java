package com.bellavex.view.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bellavex.AppStart;
import com.bellavex.view.activity.browser.BrowserActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Profile: the privacy row opens the config's privacy page in the app's browser. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void thePrivacyRowOpensThePrivacyPageInTheAppsBrowser() throws InterruptedException {
        AppStart.launch();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();

        profile.binding.getPrivacyRow().performClick();
        Intent page = shadowOf(profile).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());

        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, page).setup().get();
        assertEquals(AppStart.feeds() + "privacy", shadowOf(browser.binding.webView).getLastLoadedUrl());
    }
}
