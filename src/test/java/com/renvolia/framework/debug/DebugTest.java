package com.renvolia.framework.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.home.HomeFragment;
import app.login2.LoginDialogFragment;
import com.bellavex.AppStart;
import com.bellavex.view.activity.onboarding.OnboardingActivity;
import com.nornevan.c98fm.R;
import java.io.File;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** The debug dialog: shaking the phone on an open screen (three shakes) opens it, on its home page;
 * its log-in page takes the tester PIN and refuses a wrong one; its screenshot button saves the screen for the report. */
@RunWith(RobolectricTestRunner.class)
public class DebugTest {

    @Test
    public void threeShakesOpenTheDebugDialog() throws Exception {
        AppStart.launch();
        OnboardingActivity screen = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        ShadowSensorManager sensors = shadowOf((SensorManager) screen.getSystemService(Context.SENSOR_SERVICE));
        assertTrue(sensors.hasListener(Debug.INSTANCE.getShakeListener()));

        shake(sensors);
        shake(sensors);
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("debug_dialog"));
        shake(sensors);

        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("debug_dialog");
        assertTrue(dialog.getDialog().isShowing());
        Fragment home = dialog.getChildFragmentManager().findFragmentById(R.id.fragment_content);
        assertTrue(home instanceof HomeFragment);

        // the home page's log-in button: the PIN page; a wrong PIN is refused, the right one lets the tester in
        ((ViewGroup) home.getView()).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment login = dialog.getChildFragmentManager().findFragmentById(R.id.fragment_content);
        assertTrue(login instanceof LoginDialogFragment);
        EditText pin = (EditText) ((ViewGroup) login.getView()).getChildAt(0);
        enter(pin, "1234");
        assertEquals(screen.getString(R.string.debug_login_incorrect_password), ShadowToast.getTextOfLatestToast());
        assertSame(login, dialog.getChildFragmentManager().findFragmentById(R.id.fragment_content));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("is_aim_tester", false));

        enter(pin, "1928");
        assertTrue(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("is_aim_tester", false));
        home = dialog.getChildFragmentManager().findFragmentById(R.id.fragment_content);
        assertTrue(home instanceof HomeFragment);

        // the logs with a screenshot: the screen is saved in the cache for the report (no recipient is set up, so no email)
        ((ViewGroup) home.getView()).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(screen.getCacheDir(), "screenshot.png").length() > 0);
    }

    /** Types the PIN and presses the keyboard's done key. */
    private static void enter(EditText pin, String text) {
        pin.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
        pin.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One jolt of the accelerometer (about 3 g), a little after the last one. */
    private static void shake(ShadowSensorManager sensors) throws InterruptedException {
        Thread.sleep(300);
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {30f, 0f, 0f}).setTimestamp(System.nanoTime()).build());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
