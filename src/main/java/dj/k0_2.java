package dj;

import com.google.firebase.FirebaseApp;

/**
 * A request to the auth service (the shrunk build's api operation): the app it is made for, the callback
 * that takes a sign-in's result, and the work itself.
 */
public abstract class k0_2<R, C> {
    public FirebaseApp app;
    public C callback;
    /** Whether the result's user is handed to the callback (a request prepared as a sign-in). */
    boolean signsIn;

    /** Sets the app the request is made for. */
    public k0_2<R, C> e(FirebaseApp app) {
        this.app = app;
        return this;
    }

    /** Sets the callback that takes a sign-in's result. */
    public k0_2<R, C> d(C callback) {
        this.callback = callback;
        return this;
    }

    /** Carries the request out and answers with its result. */
    public abstract R run() throws Exception;
}
