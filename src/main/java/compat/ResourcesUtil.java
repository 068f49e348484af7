package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Permission checks for Java callers.
 */
public final class ResourcesUtil {

    private ResourcesUtil() {
    }

    /** PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1) for this app. */
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
