// Stand-in for a shrinker-merged helper class (p_2) of outlined notification-channel calls (API 26+).
package androidx.core.widget;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class p_2 {
    /** Id and name of the channel that push notifications use when the app names none. */
    static final String DEFAULT_CHANNEL_ID = "default";
    static final String DEFAULT_CHANNEL_NAME = "Notifications";

    private p_2() {
    }

    /** The default channel for push notifications. */
    public static NotificationChannel c() {
        return new NotificationChannel(DEFAULT_CHANNEL_ID, DEFAULT_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
    }

    /** A quiet channel (low importance) with the id and name. */
    public static NotificationChannel e(String id, CharSequence name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
    }

    /** Makes the channel silent: no sound. */
    public static void l(NotificationChannel channel) {
        channel.setSound(null, null);
    }
}
