package dj;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.internal.zzn;

import java.util.HashMap;
import java.util.Map;

/**
 * The auth service's api (the shrunk build's name): prepares requests and carries them out on this device,
 * answering with a task. A sign-in's result goes to the request's callback, which makes its user the current one.
 */
public class g_2 {

    /** The accounts made with an e-mail address and password, by address (lower case): password and user. */
    public final Map<String, Account> accounts = new HashMap<>();

    public static final class Account {
        public final String password;
        public final zzn user;

        public Account(String password, zzn user) {
            this.password = password;
            this.user = user;
        }
    }

    /** Prepares a request that only asks the service: no one is signed in by it. */
    public <R, C> k0_2<R, C> c(k0_2<R, C> request) {
        request.signsIn = false;
        return request;
    }

    /** Prepares a request whose result's user becomes the signed-in one. */
    public <R, C> k0_2<R, C> d(k0_2<R, C> request) {
        request.signsIn = true;
        return request;
    }

    /** Carries out the prepared request; the task holds its result, or the exception it failed with. */
    public <R, C> Task<R> f(k0_2<R, C> prepared, k0_2<R, C> request) {
        R result;
        try {
            result = prepared.run();
        } catch (Exception failure) {
            return Tasks.forException(failure);
        }
        if (prepared.signsIn && result instanceof AuthResult && request.callback instanceof ej.c_2) {
            ((ej.c_2) request.callback).a((AuthResult) result);
        }
        return Tasks.forResult(result);
    }
}
