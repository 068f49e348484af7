package measurement;

/**
 * The screen the user is on, as sent to the measurement service.
 */
public class ScreenInfo {

    public final long screenId;
    public final String screenName;
    public final String screenClass;

    public ScreenInfo(long screenId, String screenName, String screenClass) {
        this.screenId = screenId;
        this.screenName = screenName;
        this.screenClass = screenClass;
    }
}
