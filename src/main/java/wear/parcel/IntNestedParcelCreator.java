/*
 * Rebuilds a zzfq from a parcel by reading an int from field 2 and a nested zzay from field 3 via
 * zzay.CREATOR, then constructing zzfq from both; newArray returns a zzfq array.
 */
package wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wearable.internal.zzay;
import com.google.android.gms.wearable.internal.zzfq;

public final class IntNestedParcelCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel)
	{
		int end = SafeParcelReader.x(parcel);
		int number = 0;
		zzay nested = null;
		while (parcel.dataPosition() < end)
		{
			int header = parcel.readInt();
			// the field id sits in the header's low 16 bits
			switch ((char) header)
			{
				case 2:
				{
					number = SafeParcelReader.s(header, parcel);
					break;
				}
				case 3:
				{
					nested = SafeParcelReader.f(parcel, header, zzay.CREATOR);
					break;
				}
				// Every id from 0 through 65535 except 2 and 3 takes this branch, and the loop
				// then reads the next header.
				default:
				{
					SafeParcelReader.w(header, parcel);
				}
			}
		}
		SafeParcelReader.l(end, parcel);
		return new zzfq(number, nested);
	}

	@Override
	public final Object[] newArray(int size)
	{
		return new zzfq[size];
	}
}
