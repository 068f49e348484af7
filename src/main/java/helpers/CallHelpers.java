package helpers;

import androidx.fragment.app.FragmentManager;

/** Small helpers the app's Java code calls. */
public final class CallHelpers {

    private CallHelpers() {
    }

    /** A new fragment transaction on {@code manager} ({@code host}, the manager of its fragments, is the same). */
    public static androidx.fragment.app.a_2 createTransaction(FragmentManager manager, FragmentManager host) {
        return new androidx.fragment.app.a_2(manager);
    }

    /** The two texts joined. */
    public static String concat(String first, String second) {
        return String.valueOf(first) + second;
    }
}
