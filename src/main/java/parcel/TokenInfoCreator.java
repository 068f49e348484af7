package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.k_2;

import com.google.android.gms.auth.api.accounttransfer.zzr;
import com.google.android.gms.auth.api.accounttransfer.zzt;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.HashSet;

public final class TokenInfoCreator implements Parcelable.Creator{

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.x(parcel);
        HashSet<Integer> hashSet = new HashSet<Integer>();
        zzt deviceRequest = null;
        String firstString = null;
        String secondString = null;
        String thirdString = null;
        int versionCode = 0;
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch((char)header) {
                case '\u0001':
                    versionCode = SafeParcelReader.s(header, parcel);
                    hashSet.add(1);
                    break;
                case '\u0002':
                    deviceRequest = SafeParcelReader.f(parcel, header, zzt.CREATOR);
                    hashSet.add(2);
                    break;
                case '\u0003':
                    firstString = SafeParcelReader.g(header, parcel);
                    hashSet.add(3);
                    break;
                case '\u0004':
                    secondString = SafeParcelReader.g(header, parcel);
                    hashSet.add(4);
                    break;
                case '\u0005':
                    thirdString = SafeParcelReader.g(header, parcel);
                    hashSet.add(5);
                    break;
                default:
                    SafeParcelReader.w(header, parcel);
            }
        }
        if(parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException(k_2.c(37, "Overread allowed size end=", end), parcel);
        }
        return new zzr(hashSet, versionCode, deviceRequest, firstString, secondString, thirdString);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzr[i];
    }
}
