/*
 * Declares nine binder callbacks, each receiving a single argument and each allowed to throw
 * RemoteException.
 */
package wear.parcel;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.internal.zzah;
import com.google.android.gms.wearable.internal.zzaw;
import com.google.android.gms.wearable.internal.zzfe;
import com.google.android.gms.wearable.internal.zzfo;
import com.google.android.gms.wearable.internal.zzi;
import com.google.android.gms.wearable.internal.zzl;

import java.util.ArrayList;

public interface WearableDataCallbacks extends IInterface {
    void onChannelClosed(zzfo zzfo) throws RemoteException;

    /**
     * onChannelClosed and onChannelOpened take the same zzfo type that NamedListCreator decodes
     * into the list inside a zzah, and zzah is the argument type of onChannelReceived.
     */
    void onChannelOpened(zzfo zzfo) throws RemoteException;

    void onChannelReceived(zzah zzah) throws RemoteException;

    void onConnectionUpdate(zzl zzl) throws RemoteException;

    /**
     * The list is a raw ArrayList, so its element type is not checked at compile time.
     */
    void onNodesChanged(ArrayList arrayList) throws RemoteException;

    void onPeerConnected(zzfe zzfe) throws RemoteException;

    void onDataHolder(DataHolder dataHolder) throws RemoteException;

    void onMessageSent(zzaw zzaw) throws RemoteException;

    void onCapabilityChanged(zzi zzi) throws RemoteException;
}
