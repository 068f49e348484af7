/*
 * Supplies an android.location.Location on request through getLocation.
 */
package tracking;

import android.location.Location;

public interface LocationProvider {

    Location getLocation();

}
