package com.bellavex.view.activity.digicelrestrictcontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.auth.AuthManager;
import com.bellavex.AppStart;
import com.bellavex.model.user.ShuffleUser;
import com.bellavex.view.activity.digicelweb.DigicelWebActivity;
import com.bellavex.view.activity.home.HomeActivity;
import com.bellavex.viewmodel.activity.home.HomeActivityVM;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Digicel check (the "digicel" app's paywall; this build's app id is "sampleapp", whose guests get the
 * restricted-content screen instead, see HomeTest): a user without a Digicel id is sent to the Digicel login, one
 * whose identity isn't Digicel's or who has no valid plan to the restrict screen, a valid one passes. The restrict
 * screen for a non-Digicel identity offers the upgrade, which opens the user's market upgrade page; its close ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class DigicelRestrictContentTest {

    @Test
    public void theDigicelCheckSendsEachUserToItsScreenAndTheRestrictScreenOffersTheUpgrade() throws InterruptedException {
        AppStart.launch();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeActivityVM paywall = home.viewModel;

        assertFalse(paywall.validateDigicelAccount((ShuffleUser) AuthManager.Companion.getCurrentUser()));
        assertEquals(DigicelWebActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        assertFalse(paywall.validateDigicelAccount(digicelUser("EMAIL", true)));
        Intent restrict = shadowOf(home).getNextStartedActivity();
        assertEquals(DigicelRestrictContentActivity.class.getName(), restrict.getComponent().getClassName());
        assertEquals(1, restrict.getIntExtra("digicel_error_type_extra", -1));

        assertFalse(paywall.validateDigicelAccount(digicelUser("DIGICEL", false)));
        assertEquals(0, shadowOf(home).getNextStartedActivity().getIntExtra("digicel_error_type_extra", -1));

        assertTrue(paywall.validateDigicelAccount(digicelUser("DIGICEL", true)));
        assertNull(shadowOf(home).getNextStartedActivity());

        DigicelRestrictContentActivity screen = Robolectric.buildActivity(DigicelRestrictContentActivity.class, restrict).setup().get();
        assertEquals(View.GONE, screen.getBinding().primaryButton.getVisibility());
        screen.getBinding().secondaryButton.performClick();
        Intent upgrade = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, upgrade.getAction());
        assertEquals("https://market-upgrade.example/", upgrade.getDataString());

        screen.getBinding().icon.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    private static ShuffleUser digicelUser(String identityType, boolean validPlan) {
        ShuffleUser user = new ShuffleUser();
        user.setDigicelId("d-1");
        user.setDigicelIdentityType(identityType);
        user.setHasValidPlan(validPlan);
        return user;
    }
}
