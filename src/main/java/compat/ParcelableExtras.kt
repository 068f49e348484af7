package compat

import android.content.Intent
import android.os.Parcelable
import com.ad.core.utils.common.ParcelableUtils

/** Reads a Parcelable that an intent carries as parcel bytes (as Play services send their results). */
object ParcelableExtras {

    /** The object under [key], rebuilt with [creator]; null when the intent has no such bytes. */
    @JvmStatic
    fun <T> getParcelable(intent: Intent, key: String, creator: Parcelable.Creator<T>): T? {
        val bytes = intent.getByteArrayExtra(key) ?: return null
        return ParcelableUtils.unmarshall(bytes, creator)
    }

    @JvmStatic
    fun <T> getParcelableExtra(intent: Intent, key: String, creator: Parcelable.Creator<T>): T? =
        getParcelable(intent, key, creator)
}
