package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DeviceMetaDataCreator implements Parcelable.Creator{
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.x(parcel);
        int versionCode = 0;
        boolean firstFlag = false;
        boolean secondFlag = false;
        long longValue = 0L;
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch((char)header) {
                case '\u0001':
                    versionCode = SafeParcelReader.s(header, parcel);
                    break;
                case '\u0002':
                    firstFlag = SafeParcelReader.m(header, parcel);
                    break;
                case '\u0003':
                    longValue = SafeParcelReader.t(header, parcel);
                    break;
                case '\u0004':
                    secondFlag = SafeParcelReader.m(header, parcel);
                    break;
                default:
                    SafeParcelReader.w(header, parcel);
                    break;
            }
        }
        SafeParcelReader.l(end, parcel);
        return new DeviceMetaData(longValue, versionCode, firstFlag, secondFlag);
    }

    @Override
    public final Object[] newArray(int i) {
        return new DeviceMetaData[i];
    }
}
