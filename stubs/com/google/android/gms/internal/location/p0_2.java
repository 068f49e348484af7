// Stand-in for Play services location's shrunk service interface (p0_2): location updates by pending intent.
package com.google.android.gms.internal.location;

import android.os.RemoteException;

import com.google.android.gms.location.LocationRequest;

public interface p0_2 {
    void S0(zzdb sink, LocationRequest request, o_2 callback) throws RemoteException;

    void Y1(zzdf update) throws RemoteException;
}
