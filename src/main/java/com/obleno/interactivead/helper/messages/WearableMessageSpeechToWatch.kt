package com.obleno.interactivead.helper.messages

import android.os.Parcel
import android.os.Parcelable

/** What the phone tells a paired watch's speech detector: the detector, and on start how to listen (flags as 1/0). */
class WearableMessageSpeechToWatch(
    val detectorName: String,
    val language: String = "en-US",
    val listeningTimeMillis: Long = 0L,
    val silenceDuration: Long = -1L,
    val variableListening: Long = 0L,
    val ignoreSilenceDuration: Long = 0L
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "en-US",
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(detectorName)
        parcel.writeString(language)
        parcel.writeLong(listeningTimeMillis)
        parcel.writeLong(silenceDuration)
        parcel.writeLong(variableListening)
        parcel.writeLong(ignoreSilenceDuration)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WearableMessageSpeechToWatch> {
            override fun createFromParcel(parcel: Parcel): WearableMessageSpeechToWatch = WearableMessageSpeechToWatch(parcel)
            override fun newArray(size: Int): Array<WearableMessageSpeechToWatch?> = arrayOfNulls(size)
        }
    }
}
