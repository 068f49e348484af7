package callback;

/** Told once when a call completes, with its result (a status, a value, or null). */
public interface CompletionListener {
    void onComplete(Object result);
}
