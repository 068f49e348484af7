package app.events;

/** The app-index session's state: it is started once per process. */
public final class AdParametersWrapper {

    /** Whether the app-index session has been started. */
    public static boolean started;

    private AdParametersWrapper() {
    }
}
