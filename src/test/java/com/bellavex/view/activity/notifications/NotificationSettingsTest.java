package com.bellavex.view.activity.notifications;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.appcompat.widget.SwitchCompat;

import app.databinding.NewsSettingsBinding;
import com.bellavex.AppInstance;
import com.bellavex.AppStart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Notification settings: news and updates are on until the user turns them off, which the app remembers. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {

    @Test
    public void turningNewsAndUpdatesOffIsRemembered() throws InterruptedException {
        AppStart.launch();
        NotificationsActivity settings = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SwitchCompat news = ((NewsSettingsBinding) settings.binding).getNewsSwitch();
        assertTrue(news.isChecked());

        news.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(news.isChecked());
        assertFalse(AppInstance.INSTANCE.getInstance().getPreferences().getBoolean("SettingsNewsAndUpdates", true));
    }
}
