/*
 * Implements all four WearableCallbacks methods by throwing UnsupportedOperationException. As a
 * result, transactions 7, 10, 11 and 22 that WearableCallbacksStub routes here also fail, unless a
 * subclass overrides the matching method.
 */
package wear.parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.internal.zzdk;
import com.google.android.gms.wearable.internal.zzea;
import com.google.android.gms.wearable.internal.zzga;

public class UnsupportedWearableCallbacks extends WearableCallbacksStub {

    @Override
    public void onConnectionInfo(zzga info) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onDataItemChanged(zzdk item) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onEventInfo(zzea event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onResult(Status status) {
        throw new UnsupportedOperationException();
    }
}
