// Stand-in for Play services measurement's shrunk command handler (w_2): a the commands it takes.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

public abstract class w_2 {
    public final List<zzbl> a = new ArrayList<>();

    /** Runs the command with its arguments in the scope. */
    public abstract p_2 a(String command, Object scope, List<p_2> arguments);
}
