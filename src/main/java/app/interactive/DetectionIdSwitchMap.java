/*
 * Builds two tables that map Detector.DetectionId ordinals to case numbers 1 to 5 (SHAKE 1,
 * IN_APP_NOTIFICATION 2, SPEECH 3, TAP_TAP 4, NONE 5), filled once in the static initializer.
 * Unlike the action tables, both hold identical values, so either one gives the same branch.
 */
package app.interactive;

import com.obleno.interactivead.internal.detection.Detector;

public final class DetectionIdSwitchMap {

    /**
     * Sized to the enum's constant count; an ordinal not assigned below stays 0.
     */
    public static final int[] $SwitchMap$com$obleno$interactivead$internal$detection$Detector$DetectionId = new int[Detector.DetectionId.values().length];

    public static final int[] $SwitchMap$com$obleno$interactivead$internal$detection$Detector$DetectionId$;

    static {
        Detector.DetectionId shake = Detector.DetectionId.SHAKE;
        $SwitchMap$com$obleno$interactivead$internal$detection$Detector$DetectionId[shake.ordinal()] = 1;
        Detector.DetectionId inAppNotification = Detector.DetectionId.IN_APP_NOTIFICATION;
        $SwitchMap$com$obleno$interactivead$internal$detection$Detector$DetectionId[inAppNotification.ordinal()] = 2;
        Detector.DetectionId speech = Detector.DetectionId.SPEECH;
        $SwitchMap$com$obleno$interactivead$internal$detection$Detector$DetectionId[speech.ordinal()] = 3;
        Detector.DetectionId tapTap = Detector.DetectionId.TAP_TAP;
        $SwitchMap$com$obleno$interactivead$internal$detection$Detector$DetectionId[tapTap.ordinal()] = 4;
        Detector.DetectionId none = Detector.DetectionId.NONE;
        $SwitchMap$com$obleno$interactivead$internal$detection$Detector$DetectionId[none.ordinal()] = 5;
        // Created after the first table and filled with the same numbers through the same cached
        // constants.
        $SwitchMap$com$obleno$interactivead$internal$detection$Detector$DetectionId$ = new int[Detector.DetectionId.values().length];
        $SwitchMap$com$obleno$interactivead$internal$detection$Detector$DetectionId$[shake.ordinal()] = 1;
        $SwitchMap$com$obleno$interactivead$internal$detection$Detector$DetectionId$[inAppNotification.ordinal()] = 2;
        $SwitchMap$com$obleno$interactivead$internal$detection$Detector$DetectionId$[speech.ordinal()] = 3;
        $SwitchMap$com$obleno$interactivead$internal$detection$Detector$DetectionId$[tapTap.ordinal()] = 4;
        $SwitchMap$com$obleno$interactivead$internal$detection$Detector$DetectionId$[none.ordinal()] = 5;
    }
}
