// Stand-in for Play services measurement's shrunk handler that takes no command (y_2): the rules engine is not
// rebuilt, so each handler group refuses what it is given.
package com.google.android.gms.internal.measurement;

import java.util.List;

public class y_2 extends w_2 {
    public final int group;

    public y_2(int group) {
        this.group = group;
    }

    @Override
    public p_2 a(String command, Object scope, List<p_2> arguments) {
        throw new IllegalArgumentException("Command not supported: " + command);
    }
}
