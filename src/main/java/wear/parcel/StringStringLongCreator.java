/*
 * Rebuilds a zzfs from a parcel by reading two strings from fields 2 and 3 and a long from field
 * 4, then constructing zzfs from all three; newArray returns a zzfs array.
 */
package wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wearable.internal.zzfs;

public final class StringStringLongCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel)
	{
		int end = SafeParcelReader.x(parcel);
		String firstString = null;
		String secondString = null;
		// If fields 2 to 4 are missing, zzfs receives null strings and 0.
		long number = 0L;
		while (parcel.dataPosition() < end)
		{
			int header = parcel.readInt();
			// the field id sits in the header's low 16 bits
			switch ((char) header)
			{
				case 2:
				{
					firstString = SafeParcelReader.g(header, parcel);
					break;
				}
				case 3:
				{
					secondString = SafeParcelReader.g(header, parcel);
					break;
				}
				case 4:
				{
					number = SafeParcelReader.t(header, parcel);
					break;
				}
				default:
				{
					SafeParcelReader.w(header, parcel);
				}
			}
		}
		SafeParcelReader.l(end, parcel);
		// The arguments follow field id order: first string, second string, then the long.
		return new zzfs(firstString, secondString, number);
	}

	@Override
	public final Object[] newArray(int size)
	{
		return new zzfs[size];
	}
}
