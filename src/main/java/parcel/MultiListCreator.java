package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.zzo;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class MultiListCreator implements Parcelable.Creator{

    @Override
    public final Object createFromParcel( Parcel parcel) {
        int end = SafeParcelReader.x(parcel);
        int versionCode = 0;
        ArrayList firstList = null;
        ArrayList secondList = null;
        ArrayList thirdList = null;
        ArrayList fourthList = null;
        ArrayList fifthList = null;
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch((char)header) {
                case '\u0001':
                    versionCode = SafeParcelReader.s(header, parcel);
                    break;
                case '\u0002':
                    firstList = SafeParcelReader.i(header, parcel);
                    break;
                case '\u0003':
                    secondList = SafeParcelReader.i(header, parcel);
                    break;
                case '\u0004':
                    thirdList = SafeParcelReader.i(header, parcel);
                    break;
                case '\u0005':
                    fourthList = SafeParcelReader.i(header, parcel);
                    break;
                case '\u0006':
                    fifthList = SafeParcelReader.i(header, parcel);
                    break;
                default:
                    SafeParcelReader.w(header, parcel);
            }
        }
        SafeParcelReader.l(end, parcel);
        return new zzo(versionCode, firstList, secondList, thirdList, fourthList, fifthList);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzo[i];
    }
}
