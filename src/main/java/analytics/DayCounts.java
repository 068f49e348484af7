package analytics;

/** How many times each SDK task ran or failed on one day of the year. */
public final class DayCounts {

    public final int dayOfYear;
    public int authCount;
    public int configCount;
    public int decimationCount;
    public int poiCount;
    public int scheduleFailedCount;
    public int connectivityScheduleFailedCount;
    public int activityScheduleFailedCount;
    public int deviceScheduleFailedCount;
    public int locationCount;
    public int activityCount;
    public int geofenceCount;
    public int profilesCount;

    public DayCounts(int dayOfYear) {
        this.dayOfYear = dayOfYear;
    }
}
