// Stand-in for a class that the shrinker put in Play services' cast package (c_2), filled with the app's own code:
// the default stream-select behaviour and consent-config base, the geohash of a point, an image request, the
// measurement event-name tables, a user hash.
package com.google.android.gms.internal.cast;

import bn.ImageRequestOptions;

import com.google.android.gms.measurement.internal.zzhc;
import com.norrilor.serendipity.internal.modules.location.model.LatLng;
import com.swrve.sdk.SwrveHelper;

import imageloader.ImageLoader;

public class c_2 extends DefaultStreamSelectBehaviour {

    /** The measurement events' internal names ("_"-prefixed) ... */
    public static final String[] t = zzhc.zzc;
    /** ... and their public names, at the same index. */
    public static final String[] r = zzhc.zza;

    public c_2() {
    }

    /** The geohash of the point, of the given number of characters. */
    public static GeoHash d(LatLng point, int precision) {
        return new GeoHash(point.getLatitude(), point.getLongitude(), precision);
    }

    /** A request for the image at the url, made by the options' loader. */
    public static ImageLoader N(String url, ImageRequestOptions options) {
        ImageLoader loader = options.newInstance();
        loader.setImageUrl(url);
        return loader;
    }

    /** A geohash cell: a() its base-32 text. */
    public static final class GeoHash {
        private static final String BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz";
        private final String text;

        GeoHash(double latitude, double longitude, int precision) {
            double[] lat = {-90.0, 90.0};
            double[] lng = {-180.0, 180.0};
            StringBuilder out = new StringBuilder(precision);
            boolean even = true;
            int bit = 0;
            int value = 0;
            while (out.length() < precision) {
                double[] range = even ? lng : lat;
                double coordinate = even ? longitude : latitude;
                double mid = (range[0] + range[1]) / 2;
                value <<= 1;
                if (coordinate >= mid) {
                    value |= 1;
                    range[0] = mid;
                } else {
                    range[1] = mid;
                }
                even = !even;
                if (++bit == 5) {
                    out.append(BASE32.charAt(value));
                    bit = 0;
                    value = 0;
                }
            }
            this.text = out.toString();
        }

        public String a() {
            return text;
        }
    }

    /** Swrve's user hash. */
    public static final class i_2 {
        private i_2() {
        }

        /** The hash that signs values cached for the user. */
        public static String p(String userId) {
            return SwrveHelper.md5(userId);
        }
    }
}
