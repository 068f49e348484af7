package dj;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.SignInMethodQueryResult;
import com.google.firebase.auth.UserInfo;

import java.util.ArrayList;
import java.util.List;

/** Asks which sign-in methods an e-mail address has: those of the signed-in user when it is that address's,
 * and the password of an account that the auth service keeps for it. */
public class i extends k0_2<SignInMethodQueryResult, ej.c_2> {
    public final String email;
    public final String tenantId;

    public i(String email, String tenantId) {
        this.email = email;
        this.tenantId = tenantId;
    }

    @Override
    public SignInMethodQueryResult run() {
        List<String> methods = new ArrayList<>();
        FirebaseAuth auth = FirebaseAuth.getInstance(app);
        if (auth.e.accounts.containsKey(email.toLowerCase(java.util.Locale.ROOT))) {
            methods.add("password");
        }
        FirebaseUser user = auth.f;
        if (user != null && email.equalsIgnoreCase(user.r1())) {
            for (UserInfo info : user.s1()) {
                methods.add(info.getProviderId());
            }
        }
        return new SignInMethodQueryResult(methods);
    }
}
