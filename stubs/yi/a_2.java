// Stand-in for the shrinker's yi.a_2 of Firebase messaging: e the success continuation that hands an Rpc reply on.
package yi;

import android.os.Bundle;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Tasks;

public final class a_2 {
    public static final SuccessContinuation<Bundle, Bundle> e = Tasks::forResult;

    private a_2() {
    }
}
