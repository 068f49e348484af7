// Stand-in for Play services measurement's shrunk conversions (r6): event params between Bundle, map and event parcel.
package mh;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.measurement.b_2;
import com.google.android.gms.measurement.internal.zzas;
import com.google.android.gms.measurement.internal.zzau;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class r6 {

    /** The bundle's values by key; lists of bundles become lists of maps when nested is set. */
    public static Map<String, Object> C(Bundle bundle, boolean nested) {
        Map<String, Object> map = new HashMap<>();
        if (bundle == null) return map;
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (nested && value instanceof Bundle[]) {
                java.util.ArrayList<Map<String, Object>> list = new java.util.ArrayList<>();
                for (Bundle item : (Bundle[]) value) list.add(C(item, false));
                value = list;
            }
            if (value != null) map.put(key, value);
        }
        return map;
    }

    /** The rules engine's event as an event parcel, with the "app" origin. */
    public static zzau v(b_2 event) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : event.c.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String) bundle.putString(entry.getKey(), (String) value);
            else if (value instanceof Long) bundle.putLong(entry.getKey(), (Long) value);
            else if (value instanceof Double) bundle.putDouble(entry.getKey(), (Double) value);
            else if (value instanceof Number) bundle.putLong(entry.getKey(), ((Number) value).longValue());
            else if (value instanceof List) bundle.putString(entry.getKey(), value.toString());
            else if (value != null) bundle.putString(entry.getKey(), value.toString());
        }
        return new zzau(event.a_9, params(bundle), "app", event.b);
    }

    /** The served params parcel, read back from its parcel form (its constructor is package-private). */
    private static zzas params(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        try {
            int header = SafeParcelWriter.beginObjectHeader(parcel);
            SafeParcelWriter.writeBundle(parcel, 2, bundle, false);
            SafeParcelWriter.finishObjectHeader(parcel, header);
            parcel.setDataPosition(0);
            return zzas.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
