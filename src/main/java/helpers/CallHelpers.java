package helpers;

import androidx.fragment.app.FragmentManager;

/** Small helpers the app's Java code calls. */
public final class CallHelpers {

    private CallHelpers() {
    }

    /**
     * A new fragment transaction on {@code manager}. {@code host} is the manager the transaction's fragments
     * belong to; it must be the same manager.
     */
    public static androidx.fragment.app.a_2 createTransaction(FragmentManager manager, FragmentManager host) {
        if (manager != host) {
            throw new IllegalArgumentException("A transaction runs on the manager its fragments belong to");
        }
        return new androidx.fragment.app.a_2(manager);
    }

    /** The two texts joined. */
    public static String concat(String first, String second) {
        return String.valueOf(first) + second;
    }
}
