/*
 * Rebuilds a zzdy from a parcel by reading an int from field 2 and a ConnectionConfiguration array
 * from field 3 through that class's CREATOR, then constructing zzdy from both; newArray returns a
 * zzdy array.
 */
package wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wearable.ConnectionConfiguration;
import com.google.android.gms.wearable.internal.zzdy;

public final class IntConnectionConfigArrayCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel)
	{
		int end = SafeParcelReader.x(parcel);
		int number = 0;
		ConnectionConfiguration[] configurations = null;
		while (parcel.dataPosition() < end)
		{
			// For example, a header of 0x00080003 keeps only its low half under the char cast,
			// which is 3, so it reads the configuration array.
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
					configurations = SafeParcelReader.j(parcel, header, ConnectionConfiguration.CREATOR);
					break;
				}
				default:
				{
					SafeParcelReader.w(header, parcel);
				}
			}
		}
		SafeParcelReader.l(end, parcel);
		return new zzdy(number, configurations);
	}

	@Override
	public final Object[] newArray(int size)
	{
		return new zzdy[size];
	}
}
