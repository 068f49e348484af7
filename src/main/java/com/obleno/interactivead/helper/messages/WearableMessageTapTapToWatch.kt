package com.obleno.interactivead.helper.messages

import android.os.Parcel
import android.os.Parcelable

/** What the phone tells a paired watch's TapTap detector (start, stop, pause, resume): the detector it is for. */
class WearableMessageTapTapToWatch(
    val detectorName: String
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(detectorName)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WearableMessageTapTapToWatch> {
            override fun createFromParcel(parcel: Parcel): WearableMessageTapTapToWatch = WearableMessageTapTapToWatch(parcel)
            override fun newArray(size: Int): Array<WearableMessageTapTapToWatch?> = arrayOfNulls(size)
        }
    }
}
