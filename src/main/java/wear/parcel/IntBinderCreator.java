/*
 * Rebuilds a zzfw from a parcel by taking an int from field 1 and a binder from field 2, and
 * constructs zzfw with both once the loop reaches its stop bound.
 */
package wear.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wearable.internal.zzfw;

public final class IntBinderCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel)
	{
		int end = SafeParcelReader.x(parcel);
		// These starting values are what zzfw receives when a field is absent: 0 and a null
		// binder.
		int number = 0;
		IBinder binder = null;
		while (parcel.dataPosition() < end)
		{
			int header = parcel.readInt();
			// the field id sits in the header's low 16 bits
			switch ((char) header)
			{
				case 1:
				{
					number = SafeParcelReader.s(header, parcel);
					break;
				}
				case 2:
				{
					binder = SafeParcelReader.r(header, parcel);
					break;
				}
				default:
				{
					SafeParcelReader.w(header, parcel);
				}
			}
		}
		SafeParcelReader.l(end, parcel);
		return new zzfw(number, binder);
	}

	@Override
	public final Object[] newArray(int size)
	{
		return new zzfw[size];
	}
}
