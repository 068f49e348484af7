// Stand-in for the shrunk login-result callback (l_2) that the login manager registers with a CallbackManagerImpl.
package com.facebook.login;

import android.content.Intent;

import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

public final class l_2 implements CallbackManagerImpl.Callback {
    private final n_2 loginManager;
    private final FacebookCallback<LoginResult> callback;

    public l_2(n_2 loginManager, FacebookCallback<LoginResult> callback) {
        this.loginManager = loginManager;
        this.callback = callback;
    }

    /** Hands the login activity's result to the login manager, which reports it to the callback. */
    @Override
    public boolean onActivityResult(int resultCode, Intent data) {
        return LoginManager.getInstance().onActivityResult(resultCode, data, callback);
    }
}
