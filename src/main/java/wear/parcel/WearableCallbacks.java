/*
 * Declares the four binder callbacks that WearableCallbacksStub.dispatchTransaction calls after
 * decoding one parcelable argument: code 7 calls onConnectionInfo, 10 calls onEventInfo, 11 calls
 * onResult and 22 calls onDataItemChanged.
 */
package wear.parcel;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.internal.zzdk;
import com.google.android.gms.wearable.internal.zzea;
import com.google.android.gms.wearable.internal.zzga;

public interface WearableCallbacks extends IInterface {
    void onConnectionInfo( zzga zzga) throws RemoteException;

    void onDataItemChanged( zzdk zzdk) throws RemoteException;

    void onEventInfo( zzea zzea) throws RemoteException;

    void onResult( Status status) throws RemoteException;
}
