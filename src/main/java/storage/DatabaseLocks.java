package storage;

/** The locks that serialise access to the SDK's databases, one per database. */
public final class DatabaseLocks {

    public static final Object COUNTS_LOCK = new Object();
    public static final Object PROFILES_LOCK = new Object();
    public static final Object POI_LOCK = new Object();

    private DatabaseLocks() {
    }
}
