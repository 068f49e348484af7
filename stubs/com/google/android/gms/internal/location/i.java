// Stand-in for Play services location's shrunk api holder (i): d the served location services api.
package com.google.android.gms.internal.location;

import com.google.android.gms.common.api.a_2;
import com.google.android.gms.location.LocationServices;

public final class i {
    public static final a_2 d = new a_2(LocationServices.API);

    private i() {
    }
}
