// Stand-in for Swrve's shrunk multi-layer local storage (hm.f_2, not served): the user's cached values and their signatures.
package hm;

import android.content.Context;

import com.swrve.sdk.SwrveParts;

public class f_2 extends SwrveParts.Storage {
    public f_2(Context context) {
        super(context);
    }
}
