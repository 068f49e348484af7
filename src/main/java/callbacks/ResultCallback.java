package callbacks;

/**
 * Told whether a request (an upload, a load) succeeded.
 */
public interface ResultCallback {
    void onSuccess();

    void onFailure();
}
