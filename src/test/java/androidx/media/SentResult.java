package androidx.media;

/** A browse result as the car's media browser receives it: keeps what the service sends (Result's hook is package-private). */
public final class SentResult<T> extends MediaBrowserServiceCompat.Result<T> {

    public volatile T sent;

    public SentResult() {
        super("car");
    }

    @Override
    void onResultSent(T result) {
        sent = result;
    }
}
