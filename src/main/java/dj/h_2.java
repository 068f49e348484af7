package dj;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.internal.zzh;
import com.google.firebase.auth.internal.zzn;

import java.util.Locale;
import java.util.UUID;

/** Creates an account with an e-mail address and password: the account is kept by the app's auth service; an address in use is refused. */
public class h_2 extends k0_2<AuthResult, ej.c_2> {
    public final String email;
    public final String password;
    public final String tenantId;

    public h_2(String email, String password, String tenantId) {
        this.email = email;
        this.password = password;
        this.tenantId = tenantId;
    }

    @Override
    public AuthResult run() throws FirebaseAuthException {
        g_2 service = FirebaseAuth.getInstance(app).e;
        String key = email.toLowerCase(Locale.ROOT);
        if (service.accounts.containsKey(key)) {
            throw new FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account.");
        }
        zzn user = new zzn(app, UUID.randomUUID().toString(), email, false);
        service.accounts.put(key, new g_2.Account(password, user));
        return new zzh(user);
    }
}
