/*
 * Acts as a listener registry action that only checks its argument's type, and its companion
 * helpers build short strings from prefixes, numbers and suffixes.
 */
package app.util

import com.google.android.gms.internal.ads.bs_2
import com.google.android.gms.internal.ads.h31
import com.google.android.gms.internal.ads.l31
import com.google.android.gms.internal.ads.n31
import uc.PlaybackListener
import we.ListenerRegistry

class TextBuilder : ListenerRegistry.Action {

    constructor(eventInfo: PlaybackListener.EventInfo, name: String, start: Long, end: Long)

    override fun invoke(o: Any) = (o as PlaybackListener).run { }

    companion object {
        @JvmStatic
        fun createFuture(source: l31, index: Int): n31 = h31.a(bs_2(source, index))

        /**
         * capacity is only the builder's starting size; (8, "t=", 5L, "ms") gives "t=5ms".
         */
        @JvmStatic
        fun buildWithLong(capacity: Int, first: String?, value: Long, last: String?): String =
            StringBuilder(capacity).append(first).append(value).append(last).toString()

        /**
         * A null text is appended as "null".
         */
        @JvmStatic
        fun buildFrom(capacity: Int, text: String?, nullCheckMessage: String?): String =
            StringBuilder(capacity).append(text).toString()

        /**
         * The passed builder keeps both appended parts after the returned copy is taken.
         */
        @JvmStatic
        fun appendPair(builder: StringBuilder, first: String?, second: String?): String {
            builder.append(first)
            builder.append(second)
            return builder.toString()
        }
    }
}
