// Stand-in for ExoPlayer's shrunk Timeline (r1_2): a served timeline under the shrunk build's names.
package com.google.android.exoplayer2;

public class r1_2 extends Timeline {
    /** A window of the timeline: g start time (ms), j dynamic, o duration (us). */
    public static class c_2 {
        public Object uid;
        public long g = C.TIME_UNSET;
        public boolean i;
        public boolean j;
        public long o = C.TIME_UNSET;
    }

    /** A period of the timeline: f its position in the window (us). */
    public static class b_2 {
        public Object uid;
        public int windowIndex;
        public long durationUs = C.TIME_UNSET;
        public long f;
    }

    private final Timeline base;
    private final Window window = new Window();
    private final Period period = new Period();

    public r1_2(Timeline base) {
        this.base = base;
    }

    /** isEmpty() */
    public boolean p() {
        return isEmpty();
    }

    /** Fills and returns the window at the index. */
    public c_2 m(int windowIndex, c_2 out) {
        base.getWindow(windowIndex, window);
        out.uid = window.uid;
        out.g = window.windowStartTimeMs;
        out.i = window.isSeekable;
        out.j = window.isDynamic;
        out.o = window.durationUs;
        return out;
    }

    /** Fills and returns the period with the uid. */
    public b_2 g(Object periodUid, b_2 out) {
        base.getPeriodByUid(periodUid, period);
        out.uid = period.uid;
        out.windowIndex = period.windowIndex;
        out.durationUs = period.durationUs;
        out.f = period.positionInWindowUs;
        return out;
    }

    @Override
    public int getWindowCount() {
        return base.getWindowCount();
    }

    @Override
    public Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
        return base.getWindow(windowIndex, window, defaultPositionProjectionUs);
    }

    @Override
    public int getPeriodCount() {
        return base.getPeriodCount();
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        return base.getPeriod(periodIndex, period, setIds);
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        return base.getIndexOfPeriod(uid);
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        return base.getUidOfPeriod(periodIndex);
    }
}
