/*
 * Decides from the app's manifest meta-data and the system's notification channels whether
 * notifications can be posted. getChannelId reads the configured channel id, and on Android O and
 * later hasEnabledChannel uses it to look up the channel, rejecting a missing id, a missing
 * channel or a blocked one.
 */
package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import platform.ChannelSupport;
import app.util2.StringUtils;

public final class NotificationChannels {

    public static boolean hasEnabledChannel(Context context) {
        // Channels exist only from Android O, so older releases skip every check and the method
        // reports true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager == null) {
                return false;
            }

            String channelId = getChannelId(context);
            if (!StringUtils.isNotBlank(channelId)) {
                return false;
            }

            NotificationChannel defaultNotificationChannel = notificationManager.getNotificationChannel(channelId);
            if (defaultNotificationChannel == null) {
                return false;
            }

            ChannelSupport.inspect(defaultNotificationChannel);
            // IMPORTANCE_NONE means the user has turned this channel off, so nothing posted to it
            // would appear.
            if (defaultNotificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                return false;
            }
        }
        return true;
    }

    public static String getChannelId(Context context){
        String channelId = null;
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            // A package that can't be found leaves applicationInfo null, so the method returns
            // null instead of throwing.
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            //do nothing
        }
        if(applicationInfo != null && applicationInfo.metaData != null){
            channelId = applicationInfo.metaData.getString("com.norrilor.serendipity.notification_channel_id");
            // A blank value becomes null, the same result as an absent key or missing meta-data.
            if(!StringUtils.isNotBlank(channelId)){
                channelId = null;
            }
        }

        return channelId;
    }
}
