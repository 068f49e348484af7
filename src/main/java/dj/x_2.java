package dj;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthException;

/** Signs in with an e-mail address and password: no auth service checks passwords here, so it is refused. */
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
        throw new FirebaseAuthException("ERROR_OPERATION_NOT_ALLOWED", "Signing in " + email + " with a password is not available");
    }
}
