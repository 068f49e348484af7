// Stand-in for Play services cast's shrunk CastContext state (y_2): a the router, c the options, e the module,
// f media transfer on; g its logger.
package com.google.android.gms.internal.cast;

import android.util.Log;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.framework.CastOptions;

public class y_2 {
    /** Logs with the cast tag, in printf style. */
    public static class Logger {
        private final String tag;

        public Logger(String tag) {
            this.tag = tag;
        }

        public void debug(String format, Object... args) {
            Log.d(tag, String.format(format, args));
        }

        public void info(String format, Object... args) {
            Log.i(tag, String.format(format, args));
        }
    }

    public static final Logger g = new Logger("CastContext");

    @Nullable
    public Object a;
    @Nullable
    public CastOptions c;
    public final a0_2 e = new a0_2();
    public boolean f;
}
