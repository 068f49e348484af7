// Stand-in for a shrinker-merged helper class (e_2) of outlined SDK calls: Material colour layering, OMSDK argument and session checks, Facebook report cleanup, measurement event-name mapping.
package kotlin.jvm.internal;

import android.text.TextUtils;
import android.view.View;

import com.facebook.internal.instrument.InstrumentUtility;
import com.google.android.material.color.MaterialColors;

import session.OmsdkVideoContext;

public final class e_2 {
    private e_2() {
    }

    /** The theme colour of the attribute, resolved from the view's context. */
    public static int I(View view, int colorAttributeResId) {
        return MaterialColors.getColor(view, colorAttributeResId);
    }

    /** The overlay colour at the given alpha composited over the background colour. */
    public static int O(float overlayAlpha, int backgroundColor, int overlayColor) {
        return MaterialColors.layer(backgroundColor, overlayColor, overlayAlpha);
    }

    /** Deletes the stored instrument report once it has been sent. */
    public static boolean F(String reportKey) {
        return InstrumentUtility.deleteFile(reportKey);
    }

    /** The name at the same index in the second array as the given name has in the first, or null. */
    public static String a0(String name, String[] from, String[] to) {
        int count = Math.min(from.length, to.length);
        for (int i = 0; i < count; i++) {
            if (TextUtils.equals(name, from[i])) {
                return to[i];
            }
        }
        return null;
    }

    /** OMSDK: the argument must be set. */
    public static void x(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }

    /** OMSDK: the text must not be empty. */
    public static void y(String value, String message) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(message);
        }
    }

    /** OMSDK: a media or ad event needs a session that has not finished. */
    public static void A(OmsdkVideoContext session) {
        if (session.isFinished()) {
            throw new IllegalStateException("AdSession is finished");
        }
    }

    /** OMSDK: an impression needs a session that has not finished. */
    public static void z(OmsdkVideoContext session) {
        A(session);
    }
}
