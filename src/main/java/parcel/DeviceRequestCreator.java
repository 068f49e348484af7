package parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.k_2;

import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;
import com.google.android.gms.auth.api.accounttransfer.zzt;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.HashSet;

public final class DeviceRequestCreator implements Parcelable.Creator{

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.x(parcel);
        HashSet<Integer> hashSet = new HashSet<Integer>();
        int intValue = 0;
        String text = null;
        byte[] bytes = null;
        PendingIntent pendingIntent = null;
        DeviceMetaData metaData = null;
        int versionCode = 0;
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch((char)header) {
                case '\u0001':
                    versionCode = SafeParcelReader.s(header, parcel);
                    hashSet.add(1);
                    break;
                case '\u0002':
                    text = SafeParcelReader.g(header, parcel);
                    hashSet.add(2);
                    break;
                case '\u0003':
                    intValue = SafeParcelReader.s(header, parcel);
                    hashSet.add(3);
                    break;
                case '\u0004':
                    bytes = SafeParcelReader.c(header, parcel);
                    hashSet.add(4);
                    break;
                case '\u0005':
                    pendingIntent = SafeParcelReader.f(parcel, header, PendingIntent.CREATOR);
                    hashSet.add(5);
                    break;
                case '\u0006':
                    metaData = SafeParcelReader.f(parcel, header, DeviceMetaData.CREATOR);
                    hashSet.add(6);
                    break;
                default:
                    SafeParcelReader.w(header, parcel);
            }
        }
        if(parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException(k_2.c(37, "Overread allowed size end=", end), parcel);
        }
        return new zzt(hashSet, versionCode, text, intValue, bytes, pendingIntent, metaData);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzt[i];
    }
}
