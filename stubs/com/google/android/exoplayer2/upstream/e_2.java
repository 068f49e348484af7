// Stand-in for ExoPlayer's shrunk DefaultLoadErrorHandlingPolicy (e_2): a() the retry delay, c() the retry count.
package com.google.android.exoplayer2.upstream;

public class e_2 extends DefaultLoadErrorHandlingPolicy implements g_2 {
    public long a(g_2.c_2 loadErrorInfo) {
        return super.getRetryDelayMsFor(loadErrorInfo.info);
    }

    public int c(int dataType) {
        return super.getMinimumLoadableRetryCount(dataType);
    }

    @Override
    public final long getRetryDelayMsFor(LoadErrorHandlingPolicy.LoadErrorInfo loadErrorInfo) {
        return a(new g_2.c_2(loadErrorInfo));
    }

    @Override
    public final int getMinimumLoadableRetryCount(int dataType) {
        return c(dataType);
    }
}
