package app.tracking.db;

import com.obleno.core.podcast.internal.rad.db.EventModel;
import com.obleno.core.podcast.internal.rad.db.SessionModel;

import java.util.List;

/** The RAD database's access to listening sessions and the tracking events waiting for upload (Room DAO). */
public interface TrackingDao {
    void deleteAllEvents();

    void deleteAllSessions();

    void deleteEventsByIds(List<Integer> ids);

    void deleteExpiredEvents(long maxAge, long now);

    void deleteExpiredSessions(long maxAge, long now);

    void insertEvent(EventModel eventModel);

    void insertSession(SessionModel sessionModel);

    void unlockEvents();

    void updateEvent(EventModel eventModel);

    void updateSession(SessionModel sessionModel);

    /** Up to [limit] events for [trackingUrl] that no upload holds, locking them for this one. */
    List<EventModel> getUnlockedEvents(int limit, String trackingUrl);

    /** The tracking addresses that have events no upload holds. */
    List<String> getUnlockedTrackingUrls();

    SessionModel getSession(String podcastUrl);
}
