// Stand-in for Play services measurement's shrunk service binder (d4_2): a its upload controller; S1 logs an event.
package mh;

import com.google.android.gms.measurement.internal.zzau;
import com.google.android.gms.measurement.internal.zzq;

public class d4_2 {
    public final p6_2 a;

    public d4_2(p6_2 controller) {
        this.a = controller;
    }

    /** Logs the event for the app: there is no measurement service to send it to, so it goes to the log. */
    public void S1(zzau event, zzq app) {
        a.y().o.c("Logging event. appId, event", app.zza, event);
    }
}
