// Stand-in for Play services location's shrunk client (y_2): there is no location service behind it.
package com.google.android.gms.internal.location;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.location.CurrentLocationRequest;

public class y_2 {
    private final Context context;
    private final Object service;

    public y_2(Context context, Object service) {
        this.context = context;
        this.service = service;
    }

    public Context getContext() {
        return context;
    }

    public Object getService() {
        return service;
    }

    /** Whether the service offers the feature. */
    public boolean f(Feature feature) {
        return false;
    }

    /** Removes the listener with the key. */
    public void a(Object listenerKey, boolean removeAll, Object taskSource) throws RemoteException {
        throw new RemoteException("No location service");
    }

    /** Asks for the current location. */
    public void g(CurrentLocationRequest request, Object cancellationToken, Object taskSource) throws RemoteException {
        throw new RemoteException("No location service");
    }
}
