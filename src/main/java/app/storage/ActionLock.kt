package app.storage

/**
 * The locks that serialise access to the SDK's local stores: each store is opened and used only
 * while holding its lock, from whichever thread. Several names stand for one store's lock.
 */
object ActionLock {

    /** Actions (notifications to show) in [ActionDatabase]. */
    @JvmField val actionLock = Any()
    @JvmField val ACTIONS = actionLock
    @JvmField val ACTION_LOCK = actionLock
    @JvmField val LOCK = actionLock

    /** Place clusters in [ClusterStore]. */
    @JvmField val clusterLock = Any()
    @JvmField val CLUSTERS = clusterLock
    @JvmField val clusterDbLock = clusterLock

    /** Points of interest in [PoiDatabase] and PoiStore. */
    @JvmField val poiLock = Any()
    @JvmField val POI = poiLock
    @JvmField val POIS = poiLock
    @JvmField val poiDbLock = poiLock

    /** Registered containers in [PoiDatabase2]. */
    @JvmField val poi2Lock = Any()

    /** Cached locations ([LocationCacheHelper]). */
    @JvmField val locationLock = Any()
    @JvmField val LOCATIONS = locationLock

    /** Analytics counts ([AnalyticsCountsHelper]). */
    @JvmField val countsLock = Any()
    @JvmField val COUNTS = countsLock

    /** Profile memberships ([ProfileDatabase]). */
    @JvmField val profileLock = Any()
    @JvmField val PROFILE_LOCK = profileLock

    /** Journeys ([JourneyCvcStore]). */
    @JvmField val journeyLock = Any()

    /** Consumption events ([EventStore]). */
    @JvmField val eventLock = Any()

    /** Consumption records ([RecordStore]). */
    @JvmField val recordLock = Any()

    /** Getter sessions awaiting upload. */
    @JvmField val getterLock = Any()

    /** Tracking events ([AnalyticsDatabase]). */
    @JvmField val analyticsLock = Any()

    /** Activity classifications ([ClassificationDatabaseHelper]). */
    @JvmField val classificationLock = Any()

    /** Consumption data ([ConsumptionDatabase]). */
    @JvmField val consumptionLock = Any()

    /** Sequence numbers handed out for uploads. */
    @JvmField val sequenceLock = Any()

    /** Work across several stores at once. */
    @JvmField val lock = Any()
}
