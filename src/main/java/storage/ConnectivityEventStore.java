package storage;

import android.content.Context;

import com.norrilor.serendipity.internal.storage.model.ConnectivityEvent;
import com.norrilor.serendipity.internal.storage.model.Event;

import java.util.ArrayList;
import java.util.List;

import app.storage.EventStore;

/** The connectivity events kept in the SDK's event store. */
public final class ConnectivityEventStore {

    private final EventStore store;

    public ConnectivityEventStore(Context context) {
        this.store = new EventStore(context);
    }

    /** The connectivity events (other than GPS) between two times, oldest first. */
    public List<ConnectivityEvent> query(long fromTime, long toTime) {
        List<ConnectivityEvent> result = new ArrayList<>();
        for (Event event : store.queryEvents(fromTime, toTime)) {
            if (event instanceof ConnectivityEvent) result.add((ConnectivityEvent) event);
        }
        return result;
    }
}
