package internal;

/** The app's settings as the app-events server returns them: whether app events are on for the app. */
public final class AppSettingsResponse {

    public final boolean eventsEnabled;

    public AppSettingsResponse(boolean eventsEnabled) {
        this.eventsEnabled = eventsEnabled;
    }
}
