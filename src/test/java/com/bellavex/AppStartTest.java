package com.bellavex;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.auth.AuthManager;
import app.core.BellaVexApplication;
import com.bellavex.model.database.DatabaseManagerFactory;
import com.bellavex.view.activity.intro.IntroActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start: the Application sets the app up (AppInstance.init) with the sign-in set-up that its provider gave; the launcher opens. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void theApplicationSetsTheAppUpAndTheLauncherOpens() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof BellaVexApplication);
        AppInstance.State state = AppInstance.INSTANCE.getInstance();
        assertNotNull(state);
        assertSame(application, state.getContext());
        assertSame(DatabaseManagerFactory.INSTANCE, AuthManager.Companion.getInstance().database);

        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(intro.viewModel);
    }
}
