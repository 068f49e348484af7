package ej;

import com.google.firebase.auth.AuthResult;

/** Takes the result of a sign-in that the auth service carried out (the shrunk build's result callback). */
public interface c_2 {
    void a(AuthResult result);
}
