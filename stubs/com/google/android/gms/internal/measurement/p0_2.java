// Stand-in for Play services measurement's shrunk event-rules config (p0_2): c the state of the last event;
// b() runs the rules on an event. The rules engine is not rebuilt: no rule applies.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

public class p0_2 {
    /** a the event as given, b as edited, c the events the rules created. */
    public static class State {
        public b_2 a;
        public b_2 b;
        public final List<b_2> c = new ArrayList<>();
    }

    public final State c = new State();

    public boolean b(b_2 event) {
        c.a = event;
        c.b = event;
        c.c.clear();
        return false;
    }
}
