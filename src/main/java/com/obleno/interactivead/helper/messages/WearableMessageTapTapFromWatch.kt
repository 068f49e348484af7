package com.obleno.interactivead.helper.messages

import android.os.Parcel
import android.os.Parcelable

/** What a paired watch's TapTap detector reports (a detection, or an error and its message). */
class WearableMessageTapTapFromWatch(
    val detectorName: String,
    val errorMessage: String? = null
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(detectorName)
        parcel.writeString(errorMessage)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WearableMessageTapTapFromWatch> {
            override fun createFromParcel(parcel: Parcel): WearableMessageTapTapFromWatch = WearableMessageTapTapFromWatch(parcel)
            override fun newArray(size: Int): Array<WearableMessageTapTapFromWatch?> = arrayOfNulls(size)
        }
    }
}
