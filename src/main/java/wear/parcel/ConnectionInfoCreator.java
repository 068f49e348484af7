package wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wearable.internal.zzga;

public final class ConnectionInfoCreator implements Parcelable.Creator{

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.x(parcel);
        int secondValue = 0;
        int firstValue = 0;
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch((char)header) {
                case '\u0002':
                    firstValue = SafeParcelReader.s(header, parcel);
                    break;
                case '\u0003':
                    secondValue = SafeParcelReader.s(header, parcel);
                    break;
                default:
                    SafeParcelReader.w(header, parcel);
            }
        }
        SafeParcelReader.l(end, parcel);
        return new zzga(firstValue, secondValue);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzga[i];
    }
}
