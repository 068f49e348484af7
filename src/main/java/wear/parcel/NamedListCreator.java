package wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wearable.internal.zzah;
import com.google.android.gms.wearable.internal.zzfo;

import java.util.ArrayList;

public final class NamedListCreator implements Parcelable.Creator{

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.x(parcel);
        String name = null;
        ArrayList arrayList = null;
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch((char)header) {
                case '\u0002':
                    name = SafeParcelReader.g(header, parcel);
                    break;
                case '\u0003':
                    arrayList = SafeParcelReader.k(parcel, header, zzfo.CREATOR);
                    break;
                default:
                    SafeParcelReader.w(header, parcel);
                    break;
            }
        }
        SafeParcelReader.l(end, parcel);
        return new zzah(name, arrayList);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzah[i];
    }
}
