package authapi;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.internal.zzh;
import com.google.firebase.auth.internal.zzn;

import java.util.UUID;

import dj.k0_2;

/** Signs in anonymously: a new anonymous user of the app, with a fresh id, held on this device. */
public class AnonymousSignInOperation extends k0_2<AuthResult, ej.c_2> {
    public final String tenantId;

    public AnonymousSignInOperation(String tenantId) {
        this.tenantId = tenantId;
    }

    @Override
    public AuthResult run() {
        return new zzh(new zzn(app, UUID.randomUUID().toString(), null, true));
    }
}
