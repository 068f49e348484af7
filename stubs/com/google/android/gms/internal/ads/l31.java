// Stand-in for Play services ads' shrunk indexed source (l31): the value at an index.
package com.google.android.gms.internal.ads;

public interface l31 {
    Object a(int index) throws Exception;
}
