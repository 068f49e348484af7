package com.ad.core.utils.common

import android.os.Parcel
import android.os.Parcelable

/** Parcelable bytes (as sent between phone and watch) back to objects. */
object ParcelableUtils {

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
