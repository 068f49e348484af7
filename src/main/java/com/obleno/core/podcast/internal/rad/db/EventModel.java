package com.obleno.core.podcast.internal.rad.db;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One stored RAD (remote audio data) event, a row of the {@code events} table: the listening session it
 * belongs to, the url it is reported to, when it happened, its parameters and custom data (JSON), and when it
 * was last taken for upload. The table adapters read the row's columns as {@code a_9} (id) to {@code h}.
 */
public final class EventModel {

    public int a_9;
    public String b;
    public String c;
    public String d;
    public long e;
    public String f;
    public String g;
    public long h;

    public EventModel(String sessionId, String trackingUrl, long triggerTimestamp, long lockedTimestamp,
                      String eventTime, String topLevelParams, String customParams, int id) {
        this.b = sessionId;
        this.c = trackingUrl;
        this.e = triggerTimestamp;
        this.h = lockedTimestamp;
        this.d = eventTime;
        this.f = topLevelParams;
        this.g = customParams;
        this.a_9 = id;
    }

    public int getId() {
        return a_9;
    }

    public String getSessionId() {
        return b;
    }

    public String getTrackingUrl() {
        return c;
    }

    public String getEventTime() {
        return d;
    }

    public long getTriggerTimestamp() {
        return e;
    }

    public String getTopLevelParams() {
        return f;
    }

    /** The event's custom data, as JSON. */
    public String getCustomDataJson() {
        return g;
    }

    /** When the event was last taken for upload, in seconds since the epoch. */
    public long getUploadTime() {
        return h;
    }

    public void setUploadTime(long uploadTime) {
        this.h = uploadTime;
    }

    /** The event as it is uploaded: when it happened, and its parameters. */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        if (d != null) map.put("eventTime", d);
        map.put("triggerTimestamp", e);
        if (f != null) {
            try {
                JSONObject params = new JSONObject(f);
                for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, params.get(key));
                }
            } catch (JSONException ignored) {
                map.put("params", f);
            }
        }
        return map;
    }
}
