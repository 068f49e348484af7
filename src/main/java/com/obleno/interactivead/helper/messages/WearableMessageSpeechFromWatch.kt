package com.obleno.interactivead.helper.messages

import android.os.Parcel
import android.os.Parcelable

/** What a paired watch's speech detector reports: what it heard, or the recognizer's error code. */
class WearableMessageSpeechFromWatch(
    val detectorName: String,
    val speechStringList: List<String>? = null,
    val errorMessage: Int = -1
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.createStringArrayList(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(detectorName)
        parcel.writeStringList(speechStringList)
        parcel.writeInt(errorMessage)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WearableMessageSpeechFromWatch> {
            override fun createFromParcel(parcel: Parcel): WearableMessageSpeechFromWatch = WearableMessageSpeechFromWatch(parcel)
            override fun newArray(size: Int): Array<WearableMessageSpeechFromWatch?> = arrayOfNulls(size)
        }
    }
}
