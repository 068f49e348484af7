package com.bellavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bellavex.view.activity.intro.IntroActivity;
import com.google.android.gms.measurement.AppMeasurementService;
import com.renvolia.framework.location.LocationService;
import java.util.function.Predicate;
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
        // Android binds the location service that the launcher asked for (a later test of the class finds it bound: the
        // app keeps it in its singletons)
        Intent bind = nextStartedService();
        if (bind != null) {
            assertEquals(LocationService.class.getName(), bind.getComponent().getClassName());
            Robolectric.buildService(LocationService.class,
                    new Intent(bind).setAction(LocationService.class.getName() + ".action.REQUEST_LOCATION")).create().bind();
        }
        return intro;
    }

    /** The next service that the app asked Android to start or bind, passing over the measurement service that Firebase Analytics binds. */
    public static Intent nextStartedService() {
        Intent next;
        do next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (next != null && AppMeasurementService.class.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    /** The first view under {@code view} (itself included) that {@code which} takes, or null. */
    public static View find(View view, Predicate<View> which) {
        if (which.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), which);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the screen where {@code view} stands, as a finger does: the touch goes to whatever its window shows there. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view + " is not seen with a size", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The address of the feed server that the tests' Application points the config feed at. */
    public static String feeds() {
        String config = System.getProperty(HostApplication.CONFIG_FEED);
        return config.substring(0, config.indexOf("startup/"));
    }
}
