// Stand-in for Play services measurement's shrunk upload controller (p6_2): its queue store, upload times, network state, event-rules configs, conditional properties and log.
package mh;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class p6_2 {
    private static final String TAG = "Measurement";
    private static final long UPLOAD_INTERVAL = 60L * 60L * 1000L;

    /** A log level: b(value, message) and c(message, first, second). */
    public static class Level {
        private final int priority;

        Level(int priority) {
            this.priority = priority;
        }

        public void b(Object value, String message) {
            Log.println(priority, TAG, message + ": " + value);
        }

        public void c(String message, Object first, Object second) {
            Log.println(priority, TAG, message + ": " + first + ", " + second);
        }
    }

    public static class Logger {
        public final Level g = new Level(Log.ERROR);
        public final Level m = new Level(Log.WARN);
        public final Level o = new Level(Log.VERBOSE);
    }

    /** The event-rules configs by app id: q whether one is loaded, k the loaded ones. */
    public static class Configs {
        public final Cache k = new Cache();

        public boolean q(String appId) {
            return appId != null && k.map.containsKey(appId);
        }
    }

    public static class Cache {
        final Map<String, Object> map = new HashMap<>();

        public Object b(String key) {
            return map.get(key);
        }

        public void put(String key, Object value) {
            map.put(key, value);
        }
    }

    /** A stored time. */
    public static class Time {
        public long value;

        public void b(long time) {
            value = time;
        }
    }

    /** The upload times: g last backoff, h last success, i last failure. */
    public static class Times {
        public final Time g = new Time();
        public final Time h = new Time();
        public final Time i = new Time();
    }

    /** The worker-thread check. */
    public static class Worker {
        public void e() {
            if (Looper.myLooper() == Looper.getMainLooper()) throw new IllegalStateException("Call expected from worker thread");
        }
    }

    /** The network state. */
    public static class NetworkState {
        private final Context context;

        NetworkState(Context context) {
            this.context = context;
        }

        public boolean i() {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
    }

    /** The queue of bundles to upload, in its database. */
    public static class QueueStore {
        private final SQLiteDatabase database;
        public final Object a_9 = new s3_2();

        QueueStore(SQLiteDatabase database) {
            this.database = database;
        }

        public void e() {
            new Worker().e();
        }

        public void f() {
            if (!database.isOpen()) throw new IllegalStateException("Queue store not open");
        }

        public SQLiteDatabase x() {
            return database;
        }

        public void N() {
            database.beginTransaction();
        }

        public void j() {
            database.setTransactionSuccessful();
        }

        public void O() {
            database.endTransaction();
        }

        /** Counts another try for the bundles. */
        public void P(List<Long> rowIds) {
            if (rowIds == null) return;
            for (Long rowId : rowIds) {
                database.execSQL("UPDATE queue SET retry_count = IFNULL(retry_count, 0) + 1 WHERE rowid = ?", new Object[]{rowId});
            }
        }

        boolean hasQueued() {
            return android.database.DatabaseUtils.queryNumEntries(database, "queue") > 0;
        }
    }

    private final Worker worker = new Worker();
    private final Logger logger = new Logger();
    public final NetworkState c;
    public final QueueStore d;
    public final Times j = new Times();
    public final Configs a = new Configs();
    public final r6 h = new r6();
    /** The conditional user properties by app and name. */
    private final Map<String, zzac> properties = new HashMap<>();
    /** The row ids of the bundles being uploaded, and of those that may fail to delete. */
    public List<Long> y;
    public List<Long> z;
    public long A = -1L;
    public long p;
    public boolean u;
    private long nextUpload;

    public p6_2(Context context, SQLiteDatabase database) {
        this.c = new NetworkState(context);
        this.d = new QueueStore(database);
    }

    public static void H(Object component) {
        s3_2.h(component);
    }

    public Worker c() {
        return worker;
    }

    public void e() {
        if (d == null) throw new IllegalStateException("Upload controller not initialized");
    }

    public Logger y() {
        return logger;
    }

    /** Must run on the worker thread. */
    public void b() {
        worker.e();
    }

    /** Removes the conditional user property. */
    public void l(zzac property, zzq app) {
        properties.remove(property.zza + "/" + property.zzc.zzb);
        logger.o.c("Conditional user property removed. appId, name", app.zza, property.zzc.zzb);
    }

    /** Sets the conditional user property. */
    public void o(zzac property, zzq app) {
        properties.put(property.zza + "/" + property.zzc.zzb, property);
        logger.o.c("Conditional user property set. appId, name", app.zza, property.zzc.zzb);
    }

    /** Sets the next upload time. */
    public void B() {
        nextUpload = System.currentTimeMillis() + UPLOAD_INTERVAL;
    }

    /** Whether bundles wait in the queue. */
    public boolean D() {
        return d.hasQueued();
    }

    /** Starts the next upload now: there is no measurement service to send to, so it waits for the next time. */
    public void r() {
        nextUpload = System.currentTimeMillis();
    }

    /** The upload has ended. */
    public void z() {
        u = false;
        y = null;
    }
}
