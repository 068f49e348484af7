package com.bellavex.model.analytics;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.util.Log;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bellavex.AppStart;
import com.bellavex.model.user.ReportingManager;
import com.bellavex.view.activity.home.HomeActivity;
import com.google.android.gms.measurement.AppMeasurementService;
import com.renvolia.framework.lifecycle.AppLifecycleManager;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import lifecycle.LifecycleCallbacks;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Analytics: a screen that the user opens raises a page view, which goes through the app's analytics hook (the
 * current screen, reported to the broadcaster's analytics/screens) to the providers that the app sets up (the log
 * and serendipity providers, and the core provider's Firebase Analytics).
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void anOpenedScreenIsReportedAndReachesTheProviders() throws InterruptedException {
        // Android binds the app's own measurement service when Firebase Analytics asks for it
        Application application = RuntimeEnvironment.getApplication();
        Intent measurement = new Intent("com.google.android.gms.measurement.START").setClassName(application, AppMeasurementService.class.getName());
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(measurement, measurement.getComponent(),
                Robolectric.buildService(AppMeasurementService.class, measurement).create().get().onBind(measurement));
        ShadowLog.setLoggable("FA", Log.VERBOSE); // the measurement's own log
        Intent next = AppStart.launch();
        List<String> reported = new CopyOnWriteArrayList<>();
        ReportingManager.INSTANCE.setResponseListener(new ReportingManager.ResponseListener() {
            @Override
            public void onSuccess(String url) {
                reported.add(url);
            }

            @Override
            public void onFailure(String url) {
            }
        });
        Robolectric.buildActivity(HomeActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // home opens on Discover: its page view went through the app's hook and was reported
        assertEquals("discover", BellaVexAnalytics.INSTANCE.getCurrentScreenName());
        for (long deadline = System.currentTimeMillis() + 10_000; reported.isEmpty(); Thread.sleep(10)) {
            assertTrue("no screen reported", System.currentTimeMillis() < deadline);
        }
        assertEquals(AppStart.feeds() + "api/analytics/screens", reported.get(0));
        assertTrue("the log provider got no page view", sent("AnalyticsProviderLog"));
        assertTrue("the serendipity provider got no page view", sent("AnalyticsProviderSerendipity"));
        // the core provider's page view reached Firebase Analytics, whose measurement service logs it
        for (long deadline = System.currentTimeMillis() + 10_000; !measured(); Thread.sleep(10)) {
            assertTrue("Firebase Analytics dropped the page view", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Page views rest on the framework's fragment callbacks: each of a fragment's steps reaches the callback of its name. */
    @Test
    public void aFragmentsStepsReachTheirOwnCallbacks() throws InterruptedException {
        FragmentManager fragments = Robolectric.buildActivity(HomeActivity.class, AppStart.launch()).setup().get().getSupportFragmentManager();
        Fragment fragment = new Fragment();
        List<String> heard = new ArrayList<>();
        AppLifecycleManager.INSTANCE.addFragmentCallback((LifecycleCallbacks) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {LifecycleCallbacks.class}, (listener, method, args) -> {
                    if (method.getName().equals("equals")) return listener == args[0];
                    if (args != null && args[0] == fragment) heard.add(method.getName());
                    return method.getName().equals("hashCode") ? 0 : null;
                }));
        fragments.beginTransaction().add(fragment, "probe").commitNow();
        fragments.beginTransaction().remove(fragment).commitNow();
        assertEquals(asList("onFragmentPreAttached", "onFragmentAttached", "onFragmentPostAttached", "onFragmentCreated",
                "onFragmentActivityCreated", "onFragmentResumedFromBackstack", "onFragmentResumed", "onFragmentPaused",
                "onFragmentReplaced", "onFragmentViewDestroyed", "onFragmentDestroyed", "onFragmentDetached"), heard);
    }

    private static boolean measured() {
        return ShadowLog.getLogsForTag("FA").stream().anyMatch(log -> log.msg.startsWith("Logging event: origin=app,name=screen_view"));
    }

    private static boolean sent(String provider) {
        return ShadowLog.getLogsForTag(provider).stream().anyMatch(log -> log.msg.startsWith("screen_view: "));
    }
}
