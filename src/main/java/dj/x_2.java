package dj;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.internal.zzh;

import java.util.Locale;

/** Signs in with an e-mail address and password: the account the app's auth service keeps for the address, with its password. */
public class x_2 extends k0_2<AuthResult, ej.c_2> {
    public final String email;
    public final String password;
    public final String tenantId;

    public x_2(String email, String password, String tenantId) {
        this.email = email;
        this.password = password;
        this.tenantId = tenantId;
    }

    @Override
    public AuthResult run() throws FirebaseAuthException {
        g_2.Account account = FirebaseAuth.getInstance(app).e.accounts.get(email.toLowerCase(Locale.ROOT));
        if (account == null) {
            throw new FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier.");
        }
        if (!account.password.equals(password)) {
            throw new FirebaseAuthException("ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password.");
        }
        return new zzh(account.user);
    }
}
