/*
 * Builds two tables that map Action.ActionId ordinals to fixed case numbers 1 to 12, so a switch
 * can branch on a stable number instead of the ordinal itself. Both arrays are sized to the enum's
 * constant count and filled once in the static initializer. Any constant not assigned here keeps
 * the default value 0. The two tables agree on the first ten actions and differ only in the
 * numbers given to NONE and IN_APP_NOTIFICATION_DISMISS.
 */
package app.interactive;

import com.obleno.interactivead.internal.action.Action;

public final class ActionIdSwitchMap {

    /**
     * In this table IN_APP_NOTIFICATION_DISMISS maps to 11 and NONE to 12.
     */
    public static final int[] $SwitchMap$com$obleno$interactivead$internal$action$Action$ActionId = new int[Action.ActionId.values().length];

    /**
     * Declared final without an initializer, so it is assigned in the static block. Here NONE maps
     * to 11 and IN_APP_NOTIFICATION_DISMISS to 12, the reverse of the first table, so a switch
     * must read the table that matches its own case numbers or those two actions get swapped.
     */
    public static final int[] $SwitchMap$com$obleno$interactivead$internal$action$Action$ActionId$;

    static {
        // Each constant is read once into a local and reused when the second table is filled.
        Action.ActionId call = Action.ActionId.CALL;
        $SwitchMap$com$obleno$interactivead$internal$action$Action$ActionId[call.ordinal()] = 1;
        Action.ActionId browse = Action.ActionId.BROWSE;
        $SwitchMap$com$obleno$interactivead$internal$action$Action$ActionId[browse.ordinal()] = 2;
        Action.ActionId navigate = Action.ActionId.NAVIGATE;
        $SwitchMap$com$obleno$interactivead$internal$action$Action$ActionId[navigate.ordinal()] = 3;
        Action.ActionId downloadPassFile = Action.ActionId.DOWNLOAD_PASS_FILE;
        $SwitchMap$com$obleno$interactivead$internal$action$Action$ActionId[downloadPassFile.ordinal()] = 4;
        Action.ActionId downloadImageFile = Action.ActionId.DOWNLOAD_IMAGE_FILE;
        $SwitchMap$com$obleno$interactivead$internal$action$Action$ActionId[downloadImageFile.ordinal()] = 5;
        Action.ActionId sendEmail = Action.ActionId.SEND_EMAIL;
        $SwitchMap$com$obleno$interactivead$internal$action$Action$ActionId[sendEmail.ordinal()] = 6;
        Action.ActionId calendar = Action.ActionId.CALENDAR;
        $SwitchMap$com$obleno$interactivead$internal$action$Action$ActionId[calendar.ordinal()] = 7;
        Action.ActionId skip = Action.ActionId.SKIP;
        $SwitchMap$com$obleno$interactivead$internal$action$Action$ActionId[skip.ordinal()] = 8;
        Action.ActionId playMediaFile = Action.ActionId.PLAY_MEDIA_FILE;
        $SwitchMap$com$obleno$interactivead$internal$action$Action$ActionId[playMediaFile.ordinal()] = 9;
        Action.ActionId permission = Action.ActionId.PERMISSION;
        $SwitchMap$com$obleno$interactivead$internal$action$Action$ActionId[permission.ordinal()] = 10;
        Action.ActionId notificationDismiss = Action.ActionId.IN_APP_NOTIFICATION_DISMISS;
        $SwitchMap$com$obleno$interactivead$internal$action$Action$ActionId[notificationDismiss.ordinal()] = 11;
        Action.ActionId none = Action.ActionId.NONE;
        $SwitchMap$com$obleno$interactivead$internal$action$Action$ActionId[none.ordinal()] = 12;
        // The second array is created only after the first one is complete, with the same length,
        // so every ordinal index is valid in both.
        $SwitchMap$com$obleno$interactivead$internal$action$Action$ActionId$ = new int[Action.ActionId.values().length];
        $SwitchMap$com$obleno$interactivead$internal$action$Action$ActionId$[call.ordinal()] = 1;
        $SwitchMap$com$obleno$interactivead$internal$action$Action$ActionId$[browse.ordinal()] = 2;
        $SwitchMap$com$obleno$interactivead$internal$action$Action$ActionId$[navigate.ordinal()] = 3;
        $SwitchMap$com$obleno$interactivead$internal$action$Action$ActionId$[downloadPassFile.ordinal()] = 4;
        $SwitchMap$com$obleno$interactivead$internal$action$Action$ActionId$[downloadImageFile.ordinal()] = 5;
        $SwitchMap$com$obleno$interactivead$internal$action$Action$ActionId$[sendEmail.ordinal()] = 6;
        $SwitchMap$com$obleno$interactivead$internal$action$Action$ActionId$[calendar.ordinal()] = 7;
        $SwitchMap$com$obleno$interactivead$internal$action$Action$ActionId$[skip.ordinal()] = 8;
        $SwitchMap$com$obleno$interactivead$internal$action$Action$ActionId$[playMediaFile.ordinal()] = 9;
        $SwitchMap$com$obleno$interactivead$internal$action$Action$ActionId$[permission.ordinal()] = 10;
        // This assignment and the next one are where the two tables diverge.
        $SwitchMap$com$obleno$interactivead$internal$action$Action$ActionId$[none.ordinal()] = 11;
        $SwitchMap$com$obleno$interactivead$internal$action$Action$ActionId$[notificationDismiss.ordinal()] = 12;
    }
}
