package com.bellavex;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.auth.AuthManager;
import app.core.BellaVexApplication;
import com.bellavex.model.database.DatabaseManagerFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start: the Application sets the app up (AppInstance.init) with the sign-in set-up that its provider gave. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void theApplicationSetsTheAppUp() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof BellaVexApplication);
        AppInstance.State state = AppInstance.INSTANCE.getInstance();
        assertNotNull(state);
        assertSame(application, state.getContext());
        assertSame(DatabaseManagerFactory.INSTANCE, AuthManager.Companion.getInstance().database);
    }
}
