package wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wearable.internal.zzfs;
import com.google.android.gms.wearable.internal.zzge;

import java.util.ArrayList;

public final class ChannelEventCreator implements Parcelable.Creator{

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.x(parcel);
        int intValue = 0;
        long longValue = 0L;
        ArrayList items = null;
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch((char)header) {
                case '\u0002':
                    intValue = SafeParcelReader.s(header, parcel);
                    break;
                case '\u0003':
                    longValue = SafeParcelReader.t(header, parcel);
                    break;
                case '\u0004':
                    items = SafeParcelReader.k(parcel, header, zzfs.CREATOR);
                    break;
                default:
                    SafeParcelReader.w(header, parcel);
                    break;
            }
        }
        SafeParcelReader.l(end, parcel);
        return new zzge(intValue, longValue, items);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzge[i];
    }
}
