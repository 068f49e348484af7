// Stand-in for Play services cast's shrunk device dialog factory (b_2): the served media route dialogs; b the shared one.
package com.google.android.gms.internal.cast;

import androidx.mediarouter.app.MediaRouteDialogFactory;

public class b_2 extends MediaRouteDialogFactory {
    public static b_2 b;
}
