package com.bellavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import app.auth.AuthManager;
import app.core.BellaVexApplication;
import com.bellavex.model.database.DatabaseManagerFactory;
import com.bellavex.view.activity.onboarding.OnboardingActivity;
import com.renvolia.framework.core.Core;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Start: the Application sets the app up (AppInstance.init, with the sign-in set-up that its provider gave); the
 * launcher asks for the location, then runs the start-up: the config feed's config, the app's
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

        Intent next = AppStart.launch();

        assertNotNull("the launcher opened nothing", next);
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        // the config feed's config is in force
        assertEquals(AppStart.feeds() + "terms", Core.INSTANCE.getConfig().getValue("urls", "termsUrl"));
        assertTrue(state.getStarted());
    }
}
