// Stand-in for Play services location's shrunk remote call (t_2): run against a client and a task source.
package com.google.android.gms.internal.location;

import android.os.RemoteException;

public interface t_2 {
    void accept(Object client, Object taskSource) throws RemoteException;
}
