package measurement;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzq;

/**
 * The analytics measurement service the app sends its screens and default event parameters to.
 */
public interface MeasurementService {

    void sendCurrentScreen(long screenId, String screenName, String screenClass, String packageName) throws RemoteException;

    void sendDefaultEventParameters(Bundle parameters, zzq appInfo) throws RemoteException;
}
