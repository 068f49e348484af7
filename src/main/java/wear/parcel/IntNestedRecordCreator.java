/*
 * Rebuilds a zzeg from a parcel by reading an int from field 2 and one zzfo record from field 3
 * via zzfo.CREATOR, then constructing zzeg from both; newArray returns a zzeg array.
 */
package wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wearable.internal.zzeg;
import com.google.android.gms.wearable.internal.zzfo;

public final class IntNestedRecordCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel)
	{
		int end = SafeParcelReader.x(parcel);
		zzfo record = null;
		// Holds 0 unless field 2 is read. If field 2 appears twice, the second value replaces the
		// first.
		int number = 0;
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
					record = SafeParcelReader.f(parcel, header, zzfo.CREATOR);
					break;
				}
				default:
				{
					SafeParcelReader.w(header, parcel);
				}
			}
		}
		SafeParcelReader.l(end, parcel);
		return new zzeg(number, record);
	}

	@Override
	public final Object[] newArray(int size)
	{
		return new zzeg[size];
	}
}
