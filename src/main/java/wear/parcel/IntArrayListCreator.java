/*
 * Rebuilds a zzea from a parcel by reading an int from field 2 and a list of zzfo records from
 * field 3, then passing both to the zzea constructor; newArray returns a zzea array.
 */
package wear.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wearable.internal.zzea;
import com.google.android.gms.wearable.internal.zzfo;

import java.util.ArrayList;

public final class IntArrayListCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel)
	{
		int end = SafeParcelReader.x(parcel);
		ArrayList list = null;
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
					list = SafeParcelReader.k(parcel, header, zzfo.CREATOR);
					break;
				}
				// Every id other than 2 and 3 lands here. For example, a header of -1 becomes
				// 65535 after the char cast and goes to SafeParcelReader.w.
				default:
				{
					SafeParcelReader.w(header, parcel);
				}
			}
		}
		SafeParcelReader.l(end, parcel);
		return new zzea(number, list);
	}

	@Override
	public final Object[] newArray(int size)
	{
		return new zzea[size];
	}
}
