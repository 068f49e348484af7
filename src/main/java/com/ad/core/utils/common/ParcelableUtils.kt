package com.ad.core.utils.common

import android.os.Parcel
import android.os.Parcelable

/** Objects to Parcelable bytes (as sent between phone and watch) and back. */
object ParcelableUtils {

    /** The bytes of [parcelable], as sent to a watch. */
    @JvmStatic
    fun marshall(parcelable: Parcelable): ByteArray {
        val parcel = Parcel.obtain()
        try {
            parcelable.writeToParcel(parcel, 0)
            return parcel.marshall()
        } finally {
            parcel.recycle()
        }
    }

    /** Rebuilds the object that [bytes] hold with [creator]. */
    @JvmStatic
    fun <T> unmarshall(bytes: ByteArray, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        try {
            parcel.unmarshall(bytes, 0, bytes.size)
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }
}
