/*
 * Holds a user id and an outer callback and, on result, passes them with the result cast to Pair
 * into User.updateCategoriesResult.
 */
package com.bellavex.model.user;

import android.util.Pair;

import app.auth.AsyncTaskCallback;

public final class UserStateCallback implements AsyncTaskCallback {
    public final AsyncTaskCallback callback;
    public final String userId;

    public UserStateCallback(String userId, AsyncTaskCallback callback) {
        this.callback = callback;
        this.userId = userId;
    }

    @Override
    public final void onResult(Object result) {
        User.updateCategoriesResult(this.callback, this.userId, (Pair) result);
    }
}
