/*
 * Rebuilds a zzf from a parcel holding a single int at field 2, routes every other id to
 * SafeParcelReader.w and constructs zzf from that int. newArray returns a zzf array whose slots
 * start null.
 */
package wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wearable.internal.zzf;

public final class IntOnlyAltCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel)
	{
		int end = SafeParcelReader.x(parcel);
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
				default:
				{
					SafeParcelReader.w(header, parcel);
				}
			}
		}
		SafeParcelReader.l(end, parcel);
		// A parcel without field 2 produces zzf with 0.
		return new zzf(number);
	}

	@Override
	public final Object[] newArray(int size)
	{
		return new zzf[size];
	}
}
