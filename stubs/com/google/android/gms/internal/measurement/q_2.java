// Stand-in for Play services measurement's shrunk command value (q_2): a the command's name, c its arguments.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;

public class q_2 implements p_2 {
    public final String a;
    public final ArrayList<p_2> c;

    public q_2(String name, ArrayList<p_2> arguments) {
        this.a = name;
        this.c = arguments;
    }
}
