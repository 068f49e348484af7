package dj;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthException;

/** Creates an account with an e-mail address and password: no auth service keeps accounts here, so it is refused. */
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
        throw new FirebaseAuthException("ERROR_OPERATION_NOT_ALLOWED", "Creating an account for " + email + " is not available");
    }
}
