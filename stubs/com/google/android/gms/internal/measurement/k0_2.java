// Stand-in for Play services measurement's shrunk install-referrer service (k0_2): answers a referrer request.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public interface k0_2 {
    Bundle k3(Bundle request) throws RemoteException;
}
