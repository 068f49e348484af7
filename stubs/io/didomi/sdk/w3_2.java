// Stand-in for the Didomi consent SDK's value holder (shrunk w3): one value, a.
package io.didomi.sdk;

public class w3_2 {
    public final Object a;

    public w3_2(Object a) {
        this.a = a;
    }
}
