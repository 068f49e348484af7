package measurement;

import android.content.Context;

/**
 * The measurement components of the app: its context, the log channels and the worker that runs the
 * measurement work.
 */
public class ServiceRegistry2 implements ServiceHost {

    public final Context context;
    public final LogChannels logChannels;
    public final WorkerScheduler scheduler;

    public ServiceRegistry2(Context context) {
        this.context = context;
        this.logChannels = new LogChannels();
        this.scheduler = new WorkerScheduler();
    }

    /** Throws when a component is used before it was created. */
    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
