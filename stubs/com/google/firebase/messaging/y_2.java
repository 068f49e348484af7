// Stand-in for Firebase messaging's shrunk SharedPreferencesQueue (y_2): d the queued items, kept in the
// preferences a under the key b, each followed by the separator c.
package com.google.firebase.messaging;

import android.content.SharedPreferences;

import java.util.ArrayDeque;

public class y_2 {
    public final SharedPreferences a;
    public final String b;
    public final String c;
    public final ArrayDeque<String> d = new ArrayDeque<>();

    public y_2(SharedPreferences preferences, String key, String separator) {
        this.a = preferences;
        this.b = key;
        this.c = separator;
        String stored = preferences.getString(key, "");
        if (stored != null && !stored.isEmpty()) {
            for (String item : stored.split(java.util.regex.Pattern.quote(separator), -1)) {
                if (!item.isEmpty()) d.add(item);
            }
        }
    }
}
