// Stand-in for the shrunk androidx.preference.PreferenceManager (a_2; the library is not served): a is getDefaultSharedPreferences.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

public final class a_2 {
    private a_2() {
    }

    /** The app's default preferences: the file named after the package, as the preference screens keep it. */
    public static SharedPreferences a(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
