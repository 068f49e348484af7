package com.bellavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.auth.AuthManager;
import app.core.BellaVexApplication;
import com.bellavex.model.database.DatabaseManagerFactory;
import com.bellavex.view.activity.intro.IntroActivity;
import com.bellavex.view.activity.onboarding.OnboardingActivity;
import com.renvolia.framework.core.Core;
import com.renvolia.framework.location.LocationService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Start: the Application sets the app up (AppInstance.init, with the sign-in set-up that its provider gave); the
 * launcher asks for the location, then runs the start-up: the config (the feed's, else the bundled one), the app's
 * feeds, consent, and opens onboarding.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void theAppStartsAndTheLauncherLeadsToOnboarding() throws InterruptedException {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof BellaVexApplication);
        AppInstance.State state = AppInstance.INSTANCE.getInstance();
        assertNotNull(state);
        assertSame(application, state.getContext());
        assertSame(DatabaseManagerFactory.INSTANCE, AuthManager.Companion.getInstance().database);

        // the user allows the location
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launch).setup().get();
        // Android binds the location service that the launcher asked for
        Intent bind = shadowOf(application).getNextStartedService();
        assertEquals(LocationService.class.getName(), bind.getComponent().getClassName());
        Robolectric.buildService(LocationService.class,
                new Intent(bind).setAction(LocationService.class.getName() + ".action.REQUEST_LOCATION")).create().bind();

        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(intro).getNextStartedActivity();
            if (next == null) Thread.sleep(50);
        }
        assertNotNull("the launcher opened nothing", next);
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        // the config feed's host can't be reached here: the bundled config is in force
        assertEquals("https://feeds.example/terms", Core.INSTANCE.getConfig().getValue("urls", "termsUrl"));
        assertTrue(state.getStarted());
    }
}
