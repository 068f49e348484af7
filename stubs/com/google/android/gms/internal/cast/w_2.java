// Stand-in for Play services cast's shrunk transfer callback (w_2): called back when a session moves to local.
package com.google.android.gms.internal.cast;

public class w_2 {
    /** The tag the callback logs under. */
    public static final String c = "TransferCallback";

    public final a0_2 module;

    public w_2(a0_2 module) {
        this.module = module;
        module.transferToLocalEnabled = true;
    }
}
