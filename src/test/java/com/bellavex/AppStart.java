package com.bellavex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bellavex.view.activity.intro.IntroActivity;
import com.renvolia.framework.location.LocationService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The app's start as a user makes it: the launcher, the location allowed, the start-up on the served feeds. */
public final class AppStart {

    private AppStart() {
    }

    /** Opens the launcher and runs the start-up; gives the screen that the launcher then opens, or null. Once a process: the app keeps its start in singletons, so a test class starts it in one test (surefire gives each class a process). */
    public static Intent launch() throws InterruptedException {
        IntroActivity intro = open();
        Intent next = null;
        for (long deadline = System.currentTimeMillis() + 30_000; next == null && System.currentTimeMillis() < deadline; ) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(intro).getNextStartedActivity();
            if (next == null) Thread.sleep(10);
        }
        return next;
    }

    /** Opens the launcher with the location allowed, which starts the start-up (it goes on in the background). */
    public static IntroActivity open() {
        Application application = RuntimeEnvironment.getApplication();
        // the user allows the location
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launch).setup().get();
        // Android binds the location service that the launcher asked for (a second start in the process finds it bound)
        Intent bind = shadowOf(application).getNextStartedService();
        if (bind == null) return intro;
        assertEquals(LocationService.class.getName(), bind.getComponent().getClassName());
        Robolectric.buildService(LocationService.class,
                new Intent(bind).setAction(LocationService.class.getName() + ".action.REQUEST_LOCATION")).create().bind();
        return intro;
    }

    /** The address of the feed server that the tests' Application points the config feed at. */
    public static String feeds() {
        String config = System.getProperty(HostApplication.CONFIG_FEED);
        return config.substring(0, config.indexOf("startup/"));
    }
}
