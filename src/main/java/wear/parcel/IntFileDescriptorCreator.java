/*
 * Rebuilds a zzee from a parcel by reading an int from field 2 and a ParcelFileDescriptor from
 * field 3 via ParcelFileDescriptor.CREATOR, then constructing zzee from both; newArray returns a
 * zzee array.
 */
package wear.parcel;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wearable.internal.zzee;

public final class IntFileDescriptorCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel)
	{
		int end = SafeParcelReader.x(parcel);
		int number = 0;
		ParcelFileDescriptor descriptor = null;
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
					descriptor = SafeParcelReader.f(parcel, header, ParcelFileDescriptor.CREATOR);
					break;
				}
				default:
				{
					SafeParcelReader.w(header, parcel);
				}
			}
		}
		SafeParcelReader.l(end, parcel);
		// Whatever descriptor was read is handed to zzee as is, and a missing field 3 passes null.
		return new zzee(number, descriptor);
	}

	@Override
	public final Object[] newArray(int size)
	{
		return new zzee[size];
	}
}
