package tasks;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.TimeZone;

import api.ConsumptionUploader;
import app.storage.EventStore;
import com.norrilor.serendipity.internal.storage.model.ConnectivityEvent;
import com.norrilor.serendipity.internal.storage.model.Event;
import storage.StorageLocks;

/**
 * One of the sync tasks run together: records the device's network connection now (its type, or none), for the
 * next consumption upload.
 */
public final class ConnectivityTask implements java.util.concurrent.Callable<Boolean> {
    private final ConsumptionUploader uploader;

    public ConnectivityTask(ConsumptionUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public Boolean call() {
        Context context = uploader.context;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkInfo network = manager.getActiveNetworkInfo();
        boolean connected = network != null && network.isConnected();
        String subtype = network == null ? "none" : network.getTypeName().toLowerCase();
        long now = System.currentTimeMillis();
        ArrayList<Event> events = new ArrayList<>();
        events.add(new ConnectivityEvent("connectivity", subtype, connected ? "connected" : "disconnected", "", now,
                TimeZone.getDefault().getOffset(now)));
        synchronized (StorageLocks.CONNECTIVITY) {
            new EventStore(context).insertEvents(events);
        }
        return true;
    }
}
