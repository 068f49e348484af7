/*
 * Rebuilds a zzd from a parcel. It reads tagged fields until the loop reaches its stop bound,
 * keeping a binder, an IntentFilter array and two strings. It then passes all four to the zzd
 * constructor, and newArray gives the framework a typed zzd array.
 */
package wear.parcel;

import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wearable.internal.zzd;

public final class BinderIntentFiltersCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel)
	{
		int end = SafeParcelReader.x(parcel);
		IBinder binder = null;
		IntentFilter[] filters = null;
		String firstString = null;
		String secondString = null;
		// Fields may arrive in any order. An id seen twice keeps the later value, and an absent
		// one leaves null in the constructor call.
		while (parcel.dataPosition() < end)
		{
			int header = parcel.readInt();
			// the field id sits in the header's low 16 bits
			switch ((char) header)
			{
				case 2:
				{
					binder = SafeParcelReader.r(header, parcel);
					break;
				}
				case 3:
				{
					filters = SafeParcelReader.j(parcel, header, IntentFilter.CREATOR);
					break;
				}
				case 4:
				{
					firstString = SafeParcelReader.g(header, parcel);
					break;
				}
				case 5:
				{
					secondString = SafeParcelReader.g(header, parcel);
					break;
				}
				default:
				{
					SafeParcelReader.w(header, parcel);
				}
			}
		}
		SafeParcelReader.l(end, parcel);
		return new zzd(binder, filters, firstString, secondString);
	}

	@Override
	public final Object[] newArray(int size)
	{
		return new zzd[size];
	}
}
