package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.k_2;

import com.google.android.gms.auth.api.accounttransfer.zzl;
import com.google.android.gms.auth.api.accounttransfer.zzo;
import com.google.android.gms.auth.api.accounttransfer.zzr;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;
import java.util.HashSet;

public final class AccountPayloadCreator implements Parcelable.Creator{

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.x(parcel);
        HashSet<Integer> hashSet = new HashSet<Integer>();
        int intValue = 0;
        zzo payload = null;
        ArrayList entries = null;
        int versionCode = 0;
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch((char)header) {
                case '\u0001':
                    versionCode = SafeParcelReader.s(header, parcel);
                    hashSet.add(1);
                    break;
                case '\u0002':
                    entries = SafeParcelReader.k(parcel, header, zzr.CREATOR);
                    hashSet.add(2);
                    break;
                case '\u0003':
                    intValue = SafeParcelReader.s(header, parcel);
                    hashSet.add(3);
                    break;
                case '\u0004':
                    payload = SafeParcelReader.f(parcel, header, zzo.CREATOR);
                    hashSet.add(4);
                    break;
                default:
                    SafeParcelReader.w(header, parcel);
                    break;
            }
        }
        if(parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException(k_2.c(37, "Overread allowed size end=", end), parcel);
        }
        return new zzl(hashSet, versionCode, entries, intValue, payload);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzl[i];
    }
}
