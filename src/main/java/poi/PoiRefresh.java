package poi;

import java.util.concurrent.atomic.AtomicBoolean;

/** The state of the POI refresh: only one may run at a time. */
public final class PoiRefresh {

    /** True while a POI refresh runs. */
    public static final AtomicBoolean RUNNING = new AtomicBoolean(false);

    private PoiRefresh() {
    }
}
