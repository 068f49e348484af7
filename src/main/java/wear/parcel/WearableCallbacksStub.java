/*
 * Decodes incoming binder transactions for the IWearableCallbacks interface and routes four of
 * them to the WearableCallbacks methods that subclasses implement. dispatchTransaction switches on
 * the transaction code and reads one parcelable argument from data, using the CREATOR that matches
 * that code. It then either calls a callback or throws UnsupportedOperationException. Only a
 * callback that returns normally leads to writeNoException on the reply and a true result. Unknown
 * codes return false without touching the reply.
 */
package wear.parcel;

import android.os.Parcel;
import android.os.RemoteException;

import binder.BinderStub;
import binder.ParcelUtil;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.internal.zzbn;
import com.google.android.gms.wearable.internal.zzbp;
import com.google.android.gms.wearable.internal.zzbt;
import com.google.android.gms.wearable.internal.zzdg;
import com.google.android.gms.wearable.internal.zzdi;
import com.google.android.gms.wearable.internal.zzdk;
import com.google.android.gms.wearable.internal.zzdm;
import com.google.android.gms.wearable.internal.zzdo;
import com.google.android.gms.wearable.internal.zzdr;
import com.google.android.gms.wearable.internal.zzdt;
import com.google.android.gms.wearable.internal.zzdv;
import com.google.android.gms.wearable.internal.zzdw;
import com.google.android.gms.wearable.internal.zzdy;
import com.google.android.gms.wearable.internal.zzea;
import com.google.android.gms.wearable.internal.zzec;
import com.google.android.gms.wearable.internal.zzee;
import com.google.android.gms.wearable.internal.zzeg;
import com.google.android.gms.wearable.internal.zzf;
import com.google.android.gms.wearable.internal.zzfq;
import com.google.android.gms.wearable.internal.zzfu;
import com.google.android.gms.wearable.internal.zzfy;
import com.google.android.gms.wearable.internal.zzga;
import com.google.android.gms.wearable.internal.zzge;

/**
 * Subclasses supply the four callback methods, while this class owns the mapping from transaction
 * code to method; UnsupportedWearableCallbacks is one such subclass, and all of its methods throw.
 */
public abstract class WearableCallbacksStub extends BinderStub implements WearableCallbacks {

    public WearableCallbacksStub() {
        // The descriptor string passed to BinderStub is the name of the interface these
        // transactions belong to.
        super("com.google.android.gms.wearable.internal.IWearableCallbacks");
    }

    // Only codes 7, 10, 11 and 22 are handled; other known codes read their argument and then fail.
    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) throws RemoteException {
        // The known codes are 2 to 20, 22, 23 and 26 to 30; codes 1, 21, 24 and 25, and any code
        // outside that range, fall to default.
        switch(code) {
            case 2: {
                // The exception escapes dispatchTransaction, so neither writeNoException nor
                // either return statement runs for these codes.
                ParcelUtil.readParcelable(data, zzdw.CREATOR);
                throw new UnsupportedOperationException();
            }
            case 3: {
                ParcelUtil.readParcelable(data, zzfu.CREATOR);
                throw new UnsupportedOperationException();
            }
            case 4: {
                ParcelUtil.readParcelable(data, zzec.CREATOR);
                throw new UnsupportedOperationException();
            }
            case 5: {
                ParcelUtil.readParcelable(data, DataHolder.CREATOR);
                throw new UnsupportedOperationException();
            }
            case 6: {
                ParcelUtil.readParcelable(data, zzdg.CREATOR);
                throw new UnsupportedOperationException();
            }
            case 7: {
                // The decoded zzga goes straight to onConnectionInfo; a RemoteException or runtime
                // exception from the callback propagates and skips writeNoException.
                this.onConnectionInfo(ParcelUtil.readParcelable(data, zzga.CREATOR));
                break;
            }
            case 8: {
                ParcelUtil.readParcelable(data, zzee.CREATOR);
                throw new UnsupportedOperationException();
            }
            case 9: {
                ParcelUtil.readParcelable(data, zzeg.CREATOR);
                throw new UnsupportedOperationException();
            }
            case 10: {
                // Code 10 decodes a zzea for onEventInfo and code 11 decodes a Status for
                // onResult; both follow the same read, call and reply path as code 7.
                this.onEventInfo(ParcelUtil.readParcelable(data, zzea.CREATOR));
                break;
            }
            case 11: {
                this.onResult(ParcelUtil.readParcelable(data, Status.CREATOR));
                break;
            }
            case 12: {
                ParcelUtil.readParcelable(data, zzge.CREATOR);
                throw new UnsupportedOperationException();
            }
            case 13: {
                ParcelUtil.readParcelable(data, zzdy.CREATOR);
                throw new UnsupportedOperationException();
            }
            case 14: {
                ParcelUtil.readParcelable(data, zzfq.CREATOR);
                throw new UnsupportedOperationException();
            }
            case 15: {
                // Codes 15 and 16 both decode a zzbt and are otherwise handled identically.
                ParcelUtil.readParcelable(data, zzbt.CREATOR);
                throw new UnsupportedOperationException();
            }
            case 16: {
                ParcelUtil.readParcelable(data, zzbt.CREATOR);
                throw new UnsupportedOperationException();
            }
            case 17: {
                ParcelUtil.readParcelable(data, zzdm.CREATOR);
                throw new UnsupportedOperationException();
            }
            case 18: {
                ParcelUtil.readParcelable(data, zzdo.CREATOR);
                throw new UnsupportedOperationException();
            }
            case 19: {
                ParcelUtil.readParcelable(data, zzbn.CREATOR);
                throw new UnsupportedOperationException();
            }
            case 20: {
                ParcelUtil.readParcelable(data, zzbp.CREATOR);
                throw new UnsupportedOperationException();
            }
            case 22: {
                this.onDataItemChanged(ParcelUtil.readParcelable(data, zzdk.CREATOR));
                break;
            }
            case 23: {
                ParcelUtil.readParcelable(data, zzdi.CREATOR);
                throw new UnsupportedOperationException();
            }
            case 26: {
                ParcelUtil.readParcelable(data, zzf.CREATOR);
                throw new UnsupportedOperationException();
            }
            case 27: {
                ParcelUtil.readParcelable(data, zzfy.CREATOR);
                throw new UnsupportedOperationException();
            }
            case 28: {
                ParcelUtil.readParcelable(data, zzdr.CREATOR);
                throw new UnsupportedOperationException();
            }
            case 29: {
                ParcelUtil.readParcelable(data, zzdv.CREATOR);
                throw new UnsupportedOperationException();
            }
            case 30: {
                ParcelUtil.readParcelable(data, zzdt.CREATOR);
                throw new UnsupportedOperationException();
            }
            default: {
                // Returning false reports the code as not handled by this stub, leaving data
                // unread and reply untouched.
                return false;
            }
        }
        // Reached only from cases 7, 10, 11 and 22 after the callback returns, and marks the reply
        // as carrying no exception.
        reply.writeNoException();
        // True tells the caller of dispatchTransaction that this code was handled.
        return true;
    }
}
