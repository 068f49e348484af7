// Stand-in for Swrve's shrunk asset queue item (p_2): b its name, f downloads already used.
package com.swrve.sdk;

public class p_2 {
    public final String b;
    public final boolean image;
    public int f;

    public p_2(String name, boolean image) {
        this.b = name;
        this.image = image;
    }
}
