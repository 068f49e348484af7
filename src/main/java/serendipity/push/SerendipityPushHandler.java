/*
 * Turns an incoming push message into a stored, and possibly delivered, action. The message's JSON
 * body carries a "serendipity" string that Gson maps to a profile action, which then passes
 * through a chain of gates: framework registration, user consent, profile presence, expiry, CVCQL
 * and action versions, profile version and location permission. The first failing gate records the
 * action through the preference store with a numeric code and stops. An action that clears every
 * gate is inserted into the action database and then either shown as a calendar notification or
 * armed as a journey geofence. Database access is serialized through the shared locks in
 * ActionLock.
 */
package serendipity.push;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.norrilor.serendipity.internal.cvcql.action.ContainerAction;
import com.norrilor.serendipity.internal.cvcql.parser.CvcqlAction;
import com.norrilor.serendipity.internal.cvcql.parser.CvcqlActionParent;
import com.norrilor.serendipity.internal.cvcql.parser.CvcqlCalendarAction;
import com.norrilor.serendipity.internal.cvcql.parser.CvcqlNotification;
import com.norrilor.serendipity.internal.cvcql.parser.CvcqlPayload;
import com.norrilor.serendipity.internal.cvcql.parser.CvcqlProfileAction;
import com.norrilor.serendipity.internal.cvcql.profile.ContainerProfile;
import com.norrilor.serendipity.internal.cvcql.profile.ProfileTrilean;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import app.location.GeofenceUpdater;
import app.storage.ActionDatabase;
import app.storage.ActionLock;
import app.storage.ProfileDatabase;
import app.store.PreferenceStore;
import app.util2.DateUtils;
import app.util2.LocationPermissions;
import app.util2.StringUtils;
import notification.NotificationPresenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no mutable state of its own; each call reads what it needs from the context, the
 * preference store and freshly created database helpers.
 */
public final class SerendipityPushHandler {
    public final Context context;

    /**
     * Serves as the push manager: it answers registration and consent queries, exposes secure
     * prefs and location-enter data, and records rejected actions via saveContainerAction.
     */
    public final PreferenceStore pushManager;

    public SerendipityPushHandler(Context context, PreferenceStore pushManager) {
        this.context = context;
        this.pushManager = pushManager;
    }

    /**
     * Returns without doing anything when the body key is missing, the body is blank or the JSON
     * has no serendipity field; malformed JSON raises JSONException to the caller.
     */
    public void handlePinpointPush(Map<String, String> message) throws JSONException {
        if (message.containsKey("pinpoint.jsonBody")) {
            String tempJsonBody = message.get("pinpoint.jsonBody");
            if (StringUtils.isNotBlank(tempJsonBody)) {
                JSONObject payloadJson = new JSONObject(tempJsonBody);
                if (payloadJson.has("serendipity")) {
                    String serendipity = payloadJson.getString("serendipity");
                    Gson gson = new Gson();

                    CvcqlActionParent parentAction = gson.fromJson(serendipity, CvcqlActionParent.class);

                    parentAction.toString();

                    CvcqlProfileAction profileAction = parentAction.getProfileAction();

                    // Set only when every gate below passes, and it alone decides whether the
                    // action is stored and delivered at the end.
                    boolean isProfilePresent = false;
                    // An unregistered framework and missing consent (the final else) both record
                    // the action with code 621 without looking at the profile.
                    if (!pushManager.isFrameworkRegistered()) {
                        pushManager.saveContainerAction(context,
                                new ContainerAction(profileAction, CvcqlAction.Type.UNKNOWN,
                                        621,
                                        System.currentTimeMillis()));
                    } else if (pushManager.isUserConsentGranted()) {
                        String profileName = profileAction.getProfileName();
                        Pair<ProfileTrilean, ContainerProfile> profileCheck;
                        if (!StringUtils.isNotBlank(profileName)) {
                            // a blank profile name counts as present
                            profileCheck = new Pair<>(ProfileTrilean.TRUE, null);
                        } else {
                            // The profile lookup runs under PROFILE_LOCK; the pair's first element
                            // says whether the profile exists, and the second, when non-null,
                            // supplies the stored profile version used further down.
                            synchronized (ActionLock.PROFILE_LOCK) {
                                profileCheck = new ProfileDatabase(context).getProfile(profileName);
                            }
                        }

                        profileAction.getProfileName();
                        Objects.toString(profileCheck.first);

                        // Both FALSE and INDETERMINATE record code 610; only TRUE continues to the
                        // remaining checks.
                        if (profileCheck.first.equals(ProfileTrilean.FALSE)) {
                            // profile is explicitly not present
                            profileAction.getProfileName();
                            pushManager.saveContainerAction(context,
                                    new ContainerAction(profileAction, CvcqlAction.Type.UNKNOWN,
                                            610,
                                            System.currentTimeMillis()));
                        } else if (profileCheck.first.equals(ProfileTrilean.INDETERMINATE)) {
                            profileAction.getProfileName();
                            pushManager.saveContainerAction(context,
                                    new ContainerAction(profileAction, CvcqlAction.Type.UNKNOWN,
                                            610,
                                            System.currentTimeMillis()));
                        } else {
                            // An expiry time earlier than now records code 412 and skips all the
                            // version checks.
                            if (DateUtils.parseIsoDate(profileAction.getExpires()) < System.currentTimeMillis()) {
                                profileAction.getActionId();
                                pushManager.saveContainerAction(context,
                                        new ContainerAction(profileAction, CvcqlAction.Type.UNKNOWN,
                                                412,
                                                System.currentTimeMillis()));
                            } else {
                                // only CVCQL versions 1.0 to 1.6 are supported
                                String cvcqlVersion = profileAction.getCvcqlVersion();
                                boolean isValidCvcql = StringUtils.isNotBlank(cvcqlVersion);
                                if (isValidCvcql) {
                                    try {
                                        // Only the first and third characters are read: "1.6"
                                        // passes, "1.7" and "2.0" fail, "1" throws
                                        // IndexOutOfBoundsException and "1.x" throws
                                        // NumberFormatException, and both exceptions are caught as
                                        // invalid.
                                        if ((1 != Integer.parseInt(String.valueOf(cvcqlVersion.charAt(0)))) ||
                                                (6 < Integer.parseInt(String.valueOf(cvcqlVersion.charAt(2))))) {
                                            isValidCvcql = false;
                                        }
                                    } catch (IndexOutOfBoundsException | NumberFormatException ignored) {
                                        isValidCvcql = false;
                                    }
                                }

                                // The remaining gates run in order and the first failure wins: a
                                // bad CVCQL version gives 612, an action version above 1 gives
                                // 613, a stored profile version below the required minimum gives
                                // 611, and a journey action without location permission gives 620.
                                if (!isValidCvcql) {
                                    profileAction.getCvcqlVersion();
                                    pushManager.saveContainerAction(context,
                                            new ContainerAction(profileAction, CvcqlAction.Type.UNKNOWN,
                                                    612,
                                                    System.currentTimeMillis()));
                                } else if (profileAction.getActionVersion() > 1) {
                                    profileAction.getActionVersion();
                                    pushManager.saveContainerAction(context,
                                            new ContainerAction(profileAction, CvcqlAction.Type.UNKNOWN,
                                                    613,
                                                    System.currentTimeMillis()));
                                } else if (profileCheck.second != null && profileCheck.second.getProfileVersion() < profileAction.getMinProfileVersion()) {
                                    profileCheck.second.getProfileVersion();
                                    profileAction.getMinProfileVersion();
                                    pushManager.saveContainerAction(context,
                                            new ContainerAction(profileAction, CvcqlAction.Type.UNKNOWN,
                                                    611,
                                                    System.currentTimeMillis()));
                                } else if (profileAction.getCvcqlNotification().isJourneyAction() && !LocationPermissions.hasLocationPermission(context)) {
                                    pushManager.saveContainerAction(context,
                                            new ContainerAction(profileAction, CvcqlAction.Type.UNKNOWN,
                                                    620,
                                                    System.currentTimeMillis()));
                                } else {
                                    isProfilePresent = true;
                                }
                            }
                        }
                    } else {
                        pushManager.saveContainerAction(context,
                                new ContainerAction(profileAction, CvcqlAction.Type.UNKNOWN,
                                        621,
                                        System.currentTimeMillis()));
                    }

                    if (isProfilePresent) {
                        // A notification that is neither a calendar nor a journey action passes
                        // the gates but is neither stored nor recorded.
                        CvcqlNotification cvcqlNotification = profileAction.getCvcqlNotification();
                        if (cvcqlNotification.isCalendarAction()) {
                            CvcqlCalendarAction calendarAction = cvcqlNotification.getCalendarAction();

                            calendarAction.getAbsolute();

                            CvcqlPayload cvcqlPayload = cvcqlNotification.getPayload();
                            cvcqlPayload.getTitle();
                            cvcqlPayload.getMessage();
                            cvcqlPayload.getUri();
                            Objects.toString(cvcqlPayload.getNotificationType());

                            // The absolute time is parsed as UTC; if parsing fails, the action's
                            // time falls back to the current moment instead of the action being
                            // dropped.
                            DateFormat dateFormat = DateUtils.isoFormatAlt;
                            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                            Date date;
                            try {
                                date = dateFormat.parse(calendarAction.getAbsolute());
                            } catch (ParseException e) {
                                date = new Date();
                            }

                            // Calendar actions carry the parsed trigger time in milliseconds and
                            // are inserted under ACTION_LOCK before any notification is raised.
                            ContainerAction action = new ContainerAction(profileAction,
                                    CvcqlAction.Type.CALENDAR,
                                    date.getTime(),
                                    true,
                                    System.currentTimeMillis());

                            synchronized (ActionLock.ACTION_LOCK) {
                                new ActionDatabase(context).insertAction(action);
                            }

                            action.toString();
                            // The delivery route comes from secure prefs and defaults to internal;
                            // any unrecognised value also falls through to the internal presenter.
                            String notificationType = pushManager.getSecurePrefs().getString("NOTIFICATION_TYPE", "NOTIFICATION_INTERNAL");
                            switch (notificationType) {
                                case "NOTIFICATION_EXTERNAL":
                                    // external notifications are handed to the host app via broadcast
                                    Intent intent = new Intent("com.norrilor.serendipity.NOTIFICATION");
                                    // Setting the package confines the broadcast to receivers in
                                    // this app's own package.
                                    intent.setPackage(context.getPackageName());
                                    intent.putExtra("EXTRA_SERENDIPITY_NOTIFICATION", action.getSerendipityNotification());
                                    context.sendBroadcast(intent);
                                    break;
                                case "NOTIFICATION_INTERNAL":
                                default:
                                    NotificationPresenter presenter = new NotificationPresenter(context, pushManager);
                                    presenter.deliver(action);
                                    break;
                            }
                        } else if (cvcqlNotification.isJourneyAction()) {
                            String setId = cvcqlNotification.getJourneyAction().getSetId();

                            // The set id must be non-blank and be either "home", "work" or a
                            // container the store reports as registered; otherwise code 640 is
                            // recorded.
                            if (StringUtils.isNotBlank(setId) &&
                                    ("home".equals(setId) || "work".equals(setId) || pushManager.isContainerRegistered(context, setId))) {
                                CvcqlPayload payload = cvcqlNotification.getPayload();
                                payload.getTitle();
                                payload.getMessage();
                                payload.getUri();
                                Objects.toString(payload.getNotificationType());

                                // Journey actions are stored with a time of 0 rather than a parsed
                                // date.
                                ContainerAction action = new ContainerAction(profileAction,
                                        CvcqlAction.Type.JOURNEY,
                                        0L,
                                        true,
                                        System.currentTimeMillis());

                                synchronized (ActionLock.ACTION_LOCK) {
                                    new ActionDatabase(context).insertAction(action);
                                }

                                // Geofences are refreshed after the insert, and only when the
                                // store holds location-enter data.
                                if (pushManager.getLocationEnter() != null) {
                                    GeofenceUpdater.update(context, pushManager.getLocationEnter(), pushManager);
                                }
                            } else {
                                pushManager.saveContainerAction(context,
                                        new ContainerAction(profileAction, CvcqlAction.Type.UNKNOWN,
                                                640,
                                                System.currentTimeMillis()));
                            }
                        }
                    }
                }
            }
        }
    }
}
