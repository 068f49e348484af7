// Stand-in for the shrinker's q0_2 that holds the app's CVCQL query evaluator (a profile's conditions against stored data).
package com.swrve.sdk;

import android.content.Context;
import android.location.Location;

import androidx.lifecycle.v_2;

import com.norrilor.serendipity.internal.cvcql.parser.*;
import com.norrilor.serendipity.internal.cvcql.profile.ProfileTrilean;
import com.norrilor.serendipity.internal.dbscan.apache.Point;
import com.norrilor.serendipity.internal.modules.location.model.ContainerLocation;
import com.norrilor.serendipity.internal.modules.poi.model.ContainerClientPoi;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.storage.PoiDatabase2;
import app.store.PreferenceStore;
import consumption.ConsumptionEvaluator;

public class q0_2 {
    private static final long DAY = 24L * 60L * 60L * 1000L;
    private static final int VISIT_RADIUS = 100;
    private static final int LOCATION_LIMIT = 5000;

    private final Context context;
    private final PreferenceStore store;
    /** The consumption source: its c is the ConsumptionEvaluator. */
    public final Object d;

    public q0_2(Context context, PreferenceStore store) {
        this.context = context;
        this.store = store;
        this.d = new v_2(new ConsumptionEvaluator(context));
    }

    /** AND: FALSE if any is false, else INDETERMINATE if any is, else TRUE. */
    public ProfileTrilean k(List<CvcqlCondition> conditions) {
        if (conditions == null) return ProfileTrilean.TRUE;
        List<ProfileTrilean> results = new ArrayList<>();
        for (CvcqlCondition condition : conditions) results.add(condition(condition));
        return all(results);
    }

    /** OR: TRUE if any is true, else INDETERMINATE if any is, else FALSE (an empty list holds). */
    public ProfileTrilean l(List<CvcqlCondition> conditions) {
        if (conditions == null || conditions.isEmpty()) return ProfileTrilean.TRUE;
        boolean unknown = false;
        for (CvcqlCondition condition : conditions) {
            ProfileTrilean result = condition(condition);
            if (result == ProfileTrilean.TRUE) return ProfileTrilean.TRUE;
            if (result == ProfileTrilean.INDETERMINATE) unknown = true;
        }
        return unknown ? ProfileTrilean.INDETERMINATE : ProfileTrilean.FALSE;
    }

    /** NOT */
    public ProfileTrilean d(CvcqlCondition condition) {
        if (condition == null) return ProfileTrilean.TRUE;
        ProfileTrilean result = condition(condition);
        if (result == ProfileTrilean.INDETERMINATE) return result;
        return result == ProfileTrilean.TRUE ? ProfileTrilean.FALSE : ProfileTrilean.TRUE;
    }

    public ProfileTrilean c(CvcqlBelongsTo belongsTo) {
        if (belongsTo == null) return ProfileTrilean.TRUE;
        return PreferenceStore.getProfileTrilean(context, belongsTo.profileId);
    }

    public ProfileTrilean a(CvcqlAcornCode acornCode) {
        if (acornCode == null) return ProfileTrilean.TRUE;
        int code = store.getSecurePrefs().getInt("LOCATION_USER_ACORN_CODE", -1);
        if (code == -1) code = store.getSecurePrefs().getInt("CLUSTER_USER_ACORN_CODE", -1);
        if (code == -1) return ProfileTrilean.INDETERMINATE;
        return of(code == acornCode.code);
    }

    public ProfileTrilean g(CvcqlLivesIn livesIn) {
        if (livesIn == null) return ProfileTrilean.TRUE;
        String district = store.getSecurePrefs().getString("HOME_HAUNT_USER_DISTRICT", null);
        if (district == null) district = store.getSecurePrefs().getString("LOCATION_USER_DISTRICT", null);
        if (district == null) district = store.getSecurePrefs().getString("CLUSTER_USER_DISTRICT", null);
        if (district == null) return ProfileTrilean.INDETERMINATE;
        return of(district.equalsIgnoreCase(livesIn.name));
    }

    public ProfileTrilean e(CvcqlGender gender) {
        if (gender == null) return ProfileTrilean.TRUE;
        return metadataEquals("gender", gender.equals);
    }

    public ProfileTrilean j(CvcqlSubscription subscription) {
        if (subscription == null) return ProfileTrilean.TRUE;
        return metadataEquals("subscription", subscription.level);
    }

    public ProfileTrilean i(CvcqlPeripheral peripheral) {
        if (peripheral == null) return ProfileTrilean.TRUE;
        return metadataEquals("peripheral", peripheral.equals);
    }

    /** Age range "18-24" or "65+", against the year of birth in the user's "dob". */
    public ProfileTrilean b(CvcqlAge age) {
        if (age == null || age.range == null) return ProfileTrilean.TRUE;
        String dob = store.getUserMetadata().optString("dob", "");
        if (dob.length() < 4) return ProfileTrilean.INDETERMINATE;
        int years;
        try {
            years = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(dob.substring(0, 4));
        } catch (NumberFormatException ex) {
            return ProfileTrilean.INDETERMINATE;
        }
        String range = age.range.trim();
        try {
            if (range.endsWith("+")) return of(years >= Integer.parseInt(range.substring(0, range.length() - 1).trim()));
            String[] bounds = range.split("-");
            return of(years >= Integer.parseInt(bounds[0].trim()) && years <= Integer.parseInt(bounds[1].trim()));
        } catch (RuntimeException ex) {
            return ProfileTrilean.INDETERMINATE;
        }
    }

    /** Any stored location within 100 m of one of the sets' POIs. */
    public ProfileTrilean f(CvcqlHasVisited hasVisited) {
        if (hasVisited == null || hasVisited.locations == null || hasVisited.locations.pois == null) return ProfileTrilean.TRUE;
        long since = System.currentTimeMillis() - store.getSecurePrefs().getLong("MAX_CLUSTER_LOCATIONS_DAYS_LABEL", util.SdkConstants.DEFAULT_CLUSTER_LOCATIONS_AGE);
        return near(hasVisited.locations.pois, since, VISIT_RADIUS, 1);
    }

    /** At least points stored locations within radius metres of the sets' POIs over the last period days. */
    public ProfileTrilean h(CvcqlPassBy passBy) {
        if (passBy == null || passBy.pois == null) return ProfileTrilean.TRUE;
        long since = System.currentTimeMillis() - passBy.period * DAY;
        return near(passBy.pois, since, passBy.radius, Math.max(1, passBy.points));
    }

    private ProfileTrilean near(List<String> sets, long since, int radius, int needed) {
        for (String set : sets) {
            if (!PreferenceStore.isContainerRegistered(context, set)) return ProfileTrilean.INDETERMINATE;
        }
        ArrayList<ContainerClientPoi> pois;
        synchronized (app.storage.ActionLock.poi2Lock) {
            pois = new PoiDatabase2(context).getPoisBySetIds(sets);
        }
        ArrayList<?> locations = PreferenceStore.loadClusters(context, since, LOCATION_LIMIT);
        float[] distance = new float[1];
        int count = 0;
        for (Object item : locations) {
            ContainerLocation location = (ContainerLocation) item;
            for (ContainerClientPoi poi : pois) {
                Location.distanceBetween(location.getLatitude(), location.getLongitude(), poi.getLatitude(), poi.getLongitude(), distance);
                if (distance[0] <= radius) {
                    count++;
                    break;
                }
            }
            if (count >= needed) return ProfileTrilean.TRUE;
        }
        return ProfileTrilean.FALSE;
    }

    private ProfileTrilean condition(CvcqlCondition condition) {
        List<ProfileTrilean> results = new ArrayList<>();
        results.add(c(condition.belongsTo));
        results.add(a(condition.acornCode));
        results.add(k(condition.cvcqlAndList));
        results.add(l(condition.cvcqlOrList));
        results.add(d(condition.cvcqlNot));
        results.add(g(condition.livesIn));
        results.add(f(condition.hasVisited));
        results.add(h(condition.passBy));
        results.add(e(condition.gender));
        results.add(j(condition.subscription));
        results.add(b(condition.age));
        results.add(i(condition.peripheral));
        CvcqlConsumption consumption = condition.consumption;
        if (consumption != null) {
            results.add(((ConsumptionEvaluator) ((v_2) d).c).evaluate(consumption.greaterThan, consumption.lessThan, consumption.period));
        }
        return all(results);
    }

    private ProfileTrilean metadataEquals(String key, String expected) {
        JSONObject metadata = store.getUserMetadata();
        if (!metadata.has(key)) return ProfileTrilean.INDETERMINATE;
        return of(metadata.optString(key).equalsIgnoreCase(expected));
    }

    private static ProfileTrilean all(List<ProfileTrilean> results) {
        if (results.contains(ProfileTrilean.FALSE)) return ProfileTrilean.FALSE;
        if (results.contains(ProfileTrilean.INDETERMINATE)) return ProfileTrilean.INDETERMINATE;
        return ProfileTrilean.TRUE;
    }

    private static ProfileTrilean of(boolean value) {
        return value ? ProfileTrilean.TRUE : ProfileTrilean.FALSE;
    }
}
