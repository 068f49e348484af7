// Stand-in for ExoPlayer's shrunk LoadErrorHandlingPolicy (g_2), with its load error info (c_2).
package com.google.android.exoplayer2.upstream;

public interface g_2 extends LoadErrorHandlingPolicy {
    /** A failed load: the served info, its error and how many times it failed. */
    class c_2 {
        public final LoadErrorHandlingPolicy.LoadErrorInfo info;
        public final java.io.IOException c;
        public final int d;

        public c_2(LoadErrorHandlingPolicy.LoadErrorInfo info) {
            this.info = info;
            this.c = info.exception;
            this.d = info.errorCount;
        }
    }
}
