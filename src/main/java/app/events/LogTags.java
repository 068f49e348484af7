package app.events;

/** The log tag of the app-events code. */
public final class LogTags {

    private LogTags() {
    }

    public static String tag() {
        return "AppEvents";
    }
}
