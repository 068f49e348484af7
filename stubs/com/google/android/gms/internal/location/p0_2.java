// Stand-in for Play services location's shrunk service interface (p0_2): location updates by pending intent.
package com.google.android.gms.internal.location;

import android.os.RemoteException;

import com.google.android.gms.location.LocationRequest;

public interface p0_2 {
    void S0(zzdb sink, LocationRequest request, o_2 callback) throws RemoteException;

    void Y1(zzdf update) throws RemoteException;

    /** The served update request (its constructor is package-private), with the callback's binder where it has one. */
    static zzdf update(int type, zzdd registration, android.app.PendingIntent intent, Object callback, String tag) {
        return new zzdf(type, registration, null, null, intent, callback instanceof android.os.IBinder ? (android.os.IBinder) callback : null, tag);
    }
}
