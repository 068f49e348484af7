/*
 * Turns a ContainerAction into a posted Android notification, either right away or through a
 * wake-up alarm at the action's timestamp. deliver first makes sure image notifications have their
 * bitmap by handing them to fetchImage, which downloads and stores it and then shows or schedules;
 * for other actions deliver checks the channel and icon meta-data and uses isDueSoon to choose
 * between showNotification and scheduleAlarm. showNotification repeats those checks, builds the
 * notification with tap, button and dismiss PendingIntents, posts it and records the display in
 * the action database. Missing configuration and errors while building are recorded through the
 * tracker with status 422, and image trouble near the due time with 499.
 */
package notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;

import com.norrilor.serendipity.api.notification.SerendipityNotificationButton;
import com.norrilor.serendipity.internal.cvcql.action.ContainerAction;
import com.norrilor.serendipity.internal.receiver.SerendipityAlarmReceiver;
import com.squareup.picasso.Picasso;

import androidx.core.app.NotificationCompat;

import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import com.renvolia.framework.lifecycle.AppLifecycleManager;
import app.storage.ActionDatabase;
import app.storage.ActionLock;
import app.store.PreferenceStore;
import app.util2.StringUtils;

public final class NotificationPresenter {

    /**
     * Used for system services, manifest meta-data lookups and every PendingIntent this class
     * creates.
     */
    public final Context context;
    /**
     * Failure paths report a status code together with the action id here through saveAction.
     */
    public final PreferenceStore tracker;

    public NotificationPresenter(Context context, PreferenceStore tracker) {
        this.context = context;
        this.tracker = tracker;
    }

    /**
     * Image types without a bitmap go to fetchImage and this method returns at once, leaving the
     * show-or-schedule choice to fetchImage; image actions that already have a bitmap and all
     * other types go through the channel and icon checks below.
     */
    public final void deliver(ContainerAction action) {
        switch (action.getNotificationType()) {
            case IMAGE_BUTTON:
            case IMAGE:
                //check if bitmap is downloaded
                if (action.getBitmap() == null) {
                    //if not get it
                    try {
                        // fetchImage blocks while downloading and then carries the action on
                        // itself, so nothing below runs for it.
                        fetchImage(action);
                        return;
                    } catch (IOException e) {
                        // A failed download for an action due within two minutes is reported with
                        // 499; a later action is scheduled with an alarm instead.
                        if (isDueSoon(action.getAbsoluteTimestamp())) {
                            tracker.saveAction(499, context, action.getActionId());
                        } else {
                            scheduleAlarm(action);
                        }
                        return;
                    } catch (IllegalStateException e) {
                        // Unlike the IOException case, these failures schedule nothing: only
                        // actions due within two minutes are reported, and later ones get neither
                        // a report nor an alarm.
                        if (isDueSoon(action.getAbsoluteTimestamp())) {
                            tracker.saveAction(499, context, action.getActionId());
                        }
                        return;
                    } catch (Exception e) {
                        if (isDueSoon(action.getAbsoluteTimestamp())) {
                            tracker.saveAction(499, context, action.getActionId());
                        }
                        return;
                    }
                }
                break;
            default:
                //proceed
                break;
        }

        //Check if we have a channel
        if (!NotificationChannels.hasEnabledChannel(context) || !StringUtils.isNotBlank(NotificationChannels.getChannelId(context))) {
            // Reached when channels are disabled or no channel id is configured; either makes the
            // action undeliverable, so it is reported with 422.
            tracker.saveAction(422, context, action.getActionId());
            return;
        }

        //Check if we have an icon
        int defaultNotificationIcon = -1;
        // The small icon must come from manifest meta-data; -1 marks it absent whether the key is
        // missing, metaData is null or the package lookup fails.
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            BaseBundle metaData = applicationInfo.metaData;
            if (metaData != null) {
                defaultNotificationIcon = metaData.getInt("com.norrilor.serendipity.default_notification_icon", -1);
            }
        } catch (PackageManager.NameNotFoundException e) {
            //icon stays undefined
        }
        if (defaultNotificationIcon == -1) {
            tracker.saveAction(422, context, action.getActionId());
            return;
        }

        // With both checks passed, actions due within two minutes are shown now and later ones get
        // an alarm at their timestamp.
        if (isDueSoon(action.getAbsoluteTimestamp())) {
            showNotification(action);
        } else {
            scheduleAlarm(action);
        }
    }

    /**
     * True for any time up to two minutes ahead, past times included. Example: with now at
     * 1,000,000 ms the limit is 1,120,000, so 1,100,000 is due soon and 1,200,000 is not.
     */
    public static boolean isDueSoon(long time) {
        long now = System.currentTimeMillis();
        long diff = TimeUnit.MINUTES.toMillis(2L);
        return time <= (now + diff);
    }

    /**
     * Builds the activity PendingIntent for a tap on the notification body or one of its buttons.
     * A non-blank uri gives a VIEW intent restricted to this app's package; otherwise the app's
     * launch intent is used, and null comes back if the app has none. trackerKey goes into the
     * click_action extra and differs per element: 234 for the body, 235 and 236 for the buttons.
     */
    public final PendingIntent createPendingIntent(int trackerKey, int id, String uri, String actionId) {
        Intent intent;

        if (StringUtils.isNotBlank(uri)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.setPackage(context.getPackageName());
            intent.putExtra("EXTRA_URI", uri);
        } else {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent == null) {
                return null;
            }
        }

        //activity intent
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("click_action", trackerKey);
        intent.putExtra("EXTRA_NOTIFICATION_ID", id);
        intent.putExtra("EXTRA_SERENDIPITY_ACTION_ID", actionId);
        // Extras don't count when Android matches PendingIntents, so the request code id +
        // trackerKey keeps the body and button intents of one notification apart instead of
        // letting FLAG_UPDATE_CURRENT overwrite one with another; id 1000 gives codes 1234, 1235
        // and 1236.
        return PendingIntent.getActivity(context, id + trackerKey, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Only the action id travels in the broadcast intent, which is limited to this app's package
     * and aimed at its alarm receiver.
     */
    public final void scheduleAlarm(ContainerAction action) {
        Intent intent = new Intent(context, SerendipityAlarmReceiver.class);
        intent.putExtra("EXTRA_SERENDIPITY_ACTION_ID", action.getActionId());
        intent.setAction("com.norrilor.serendipity.internal.NOTIFICATION");
        intent.setPackage(context.getPackageName());
        // Because extras are ignored when PendingIntents are matched, a random request code keeps
        // a new alarm from replacing one already scheduled for another action.
        int id = UUID.randomUUID().hashCode();
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device; the 60000 ms window lets the
        // system fire at any point from the timestamp to one minute after it.
        alarmManager.setWindow(
                AlarmManager.RTC_WAKEUP,
                action.getAbsoluteTimestamp(),
                60000L,
                pendingIntent
        );
    }

    /**
     * Repeats deliver's channel and icon checks because fetchImage calls this method directly
     * without passing through them.
     */
    public final void showNotification(ContainerAction action) {
        //Check if we have a channel
        if (!NotificationChannels.hasEnabledChannel(context)) {
            tracker.saveAction(422, context, action.getActionId());
            return;
        }

        String channelId = NotificationChannels.getChannelId(context);
        if (!StringUtils.isNotBlank(channelId)) {
            tracker.saveAction(422, context, action.getActionId());
            return;
        }

        //Check if we have an icon
        int defaultNotificationIcon = -1;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            BaseBundle metaData = applicationInfo.metaData;
            if (metaData != null) {
                defaultNotificationIcon = metaData.getInt("com.norrilor.serendipity.default_notification_icon", -1);
            }
        } catch (PackageManager.NameNotFoundException e) {
            //icon stays undefined
        }
        if (defaultNotificationIcon == -1) {
            tracker.saveAction(422, context, action.getActionId());
            return;
        }

        // The accent color is optional; -1 means none was configured and no color is applied.
        int serendipityNotificationColor = -1;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            BaseBundle metaData = applicationInfo.metaData;
            if (metaData != null) {
                serendipityNotificationColor = metaData.getInt("com.norrilor.serendipity.default_notification_color", -1);
            }
        } catch (PackageManager.NameNotFoundException e) {
            //color stays undefined
        }

        String title = action.getTitle();
        String message = action.getText();
        String actionId = action.getActionId();
        String uri = action.getUri();


        try {
            // A random id lets several notifications coexist rather than replace one another, and
            // it also seeds the request codes of every PendingIntent built below.
            int notificationId = UUID.randomUUID().hashCode();

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, channelId);
            // createPendingIntent returns null when the app has no launch intent and no uri is
            // given, leaving the notification without a tap action.
            builder.setContentIntent(createPendingIntent(234, notificationId, uri, actionId));
            builder.setSmallIcon(defaultNotificationIcon);
            builder.setWhen(System.currentTimeMillis());
            builder.setContentTitle(title);
            builder.setContentText(message);
            builder.setAutoCancel(true);

            // From Android O the channel's importance decides how prominent the notification is,
            // so priority is set only on older releases, while the color is applied only on O and
            // later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (serendipityNotificationColor != -1) {
                    builder.setColorized(false);
                    builder.setColor(serendipityNotificationColor);
                }
            } else {
                builder.setPriority(Notification.PRIORITY_HIGH);
            }

            List<SerendipityNotificationButton> buttons = action.getButtons();


            switch (action.getNotificationType()) {

                case TEXT_BUTTON:
                    // Only the first two buttons become actions; the inner switch has no case for
                    // any further index, so extra buttons are skipped.
                    for (int i = 0, n = buttons.size(); i < n; ++i) {

                        SerendipityNotificationButton button = buttons.get(i);
                        switch (i) {
                            case 0:
                                builder.addAction(0, button.getButtonText(), createPendingIntent(235, notificationId, action.getButtons().get(i).getUri(), actionId));
                                break;
                            case 1:
                                builder.addAction(0, button.getButtonText(), createPendingIntent(236, notificationId, action.getButtons().get(i).getUri(), actionId));
                                break;
                        }
                    }

                    NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
                    textStyle.bigText(action.getText());
                    textStyle.setBigContentTitle(action.getTitle());
                    builder.setStyle(textStyle);
                    break;
                case TEXT:
                    NotificationCompat.BigTextStyle textStyle1 = new NotificationCompat.BigTextStyle();
                    textStyle1.bigText(action.getText());
                    textStyle1.setBigContentTitle(action.getTitle());
                    builder.setStyle(textStyle1);
                    break;
                case IMAGE_BUTTON:
                    for (int i = 0, n = buttons.size(); i < n; ++i) {

                        SerendipityNotificationButton button = buttons.get(i);
                        switch (i) {
                            case 0:
                                builder.addAction(0, button.getButtonText(), createPendingIntent(235, notificationId, action.getButtons().get(i).getUri(), actionId));
                                break;
                            case 1:
                                builder.addAction(0, button.getButtonText(), createPendingIntent(236, notificationId, action.getButtons().get(i).getUri(), actionId));
                                break;
                        }
                    }

                    builder.setLargeIcon(action.getBitmap());

                    NotificationCompat.BigPictureStyle imageStyle = new NotificationCompat.BigPictureStyle();
                    imageStyle.bigPicture(action.getBitmap());
                    // Clearing the large icon in the expanded view keeps the image from appearing
                    // twice; the cast selects the Bitmap overload.
                    imageStyle.bigLargeIcon((android.graphics.Bitmap) null);
                    builder.setStyle(imageStyle);
                    break;
                case IMAGE:
                    builder.setLargeIcon(action.getBitmap());
                    NotificationCompat.BigPictureStyle imageStyle1 = new NotificationCompat.BigPictureStyle();
                    imageStyle1.bigPicture(action.getBitmap());
                    imageStyle1.bigLargeIcon((android.graphics.Bitmap) null);
                    builder.setStyle(imageStyle1);
                    break;
                default:
                    break;
            }

            // Dismissing the notification sends this intent to a service in the app with
            // click_action 237; the request code is notificationId, so each notification gets its
            // own dismiss PendingIntent.
            Intent deleteIntent = new Intent("com.norrilor.serendipity.INTENT_CLICK_NOTIFICATION_ACTION");
            deleteIntent.setPackage(context.getPackageName());


            deleteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            deleteIntent.putExtra("click_action", 237);
            deleteIntent.putExtra("EXTRA_NOTIFICATION_ID", notificationId);
            deleteIntent.putExtra("EXTRA_SERENDIPITY_ACTION_ID", actionId);

            final PendingIntent deletePendingIntent = PendingIntent.getService(context, notificationId, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setDeleteIntent(deletePendingIntent);

            //display the notification
            Notification notification = builder.build();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId, notification);

            //record the displayed action together with the current app state
            boolean active = AppLifecycleManager.INSTANCE.isInForeground();
            synchronized (ActionLock.LOCK) {
                new ActionDatabase(context).markActionDisplayed(action.getActionId(), active);
            }
        } catch (Exception e) {
            // Any exception while building, posting or recording is reported with 422; a
            // notification already posted stays on screen.
            tracker.saveAction(422, context, action.getActionId());
        }
    }

    /**
     * Downloads the image synchronously through Picasso's get(), blocking the calling thread, and
     * lets an IOException propagate to deliver. On success the bitmap is set on the action and
     * saved to the action database before the show-or-schedule choice is made.
     */
    public final void fetchImage(ContainerAction action) throws IOException {
        Bitmap bitmap = Picasso.get().load(action.getImageUri()).get();
        if (bitmap == null) {
            // A null bitmap follows the same rule as a download error in deliver: 499 if due
            // within two minutes, otherwise an alarm.
            if (isDueSoon(action.getAbsoluteTimestamp())) {
                tracker.saveAction(499, context, action.getActionId());
            } else {
                scheduleAlarm(action);
            }
            return;
        }
        action.setBitmap(bitmap);

        //save the bitmap for later usage
        synchronized (ActionLock.LOCK) {
            new ActionDatabase(context).setActionBitmap(action.getActionId(), bitmap);
        }
        if (isDueSoon(action.getAbsoluteTimestamp())) {
            showNotification(action);
        } else {
            scheduleAlarm(action);
        }
    }
}
