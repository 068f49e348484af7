/*
 * Supplies ExoPlayer with an extractor factory that yields only an MP4 extractor and a codec
 * selector that defers to MediaCodecUtil. It also serves as a listener registry action, and its
 * companion holds small string and class helpers callable as Java statics.
 */
package app.media

import androidx.fragment.app.FragmentManager
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.analytics.AnalyticsListener
import we.ListenerRegistry

class CodecHelper : ExtractorsFactory, MediaCodecSelector, ListenerRegistry.Action {

    constructor(index: Int, time: Long, eventInfo: AnalyticsListener.EventTime)

    constructor()

    /**
     * Builds a new array and a new Mp4Extractor with no flags on each call, so no extractor
     * instance is shared between calls.
     */
    override fun createExtractors(): Array<Extractor> = arrayOf(Mp4Extractor(0))

    /**
     * Passes the MIME type and the secure and tunneling flags straight through; a
     * DecoderQueryException from MediaCodecUtil propagates to the caller.
     */
    @Throws(MediaCodecUtil.DecoderQueryException::class)
    override fun getDecoderInfos(s: String, z: Boolean, z1: Boolean): List<MediaCodecInfo> = MediaCodecUtil.getDecoderInfos(s, z, z1)

    /**
     * The cast rejects any object that isn't an AnalyticsListener with ClassCastException; the run
     * block is empty, so nothing is called on a matching listener.
     */
    override fun invoke(o: Any) = (o as AnalyticsListener).run { }

    companion object {
        @JvmStatic
        fun createTransaction(manager: FragmentManager, target: FragmentManager): androidx.fragment.app.a_2 {
            manager.javaClass
            return androidx.fragment.app.a_2(target)
        }

        /**
         * capacity only sets the builder's starting size and never truncates, and null strings
         * append as "null": (16, "w", 3, "h", 4) gives "w3h4" and (16, null, 3, "h", 4) gives
         * "null3h4".
         */
        @JvmStatic
        fun buildWithInts(capacity: Int, first: String?, second: Int, third: String?, fourth: Int): String =
            StringBuilder(capacity).append(first).append(second).append(third).append(fourth).toString()

        @JvmStatic
        fun concat(first: String, second: String?): String = first + second

        @JvmStatic
        fun join(first: String, second: String?, third: String?): String =
            StringBuilder(first).append(second).append(third).toString()

        /**
         * Appends to the caller's builder in place, so the builder still holds the added text
         * after the returned snapshot is taken.
         */
        @JvmStatic
        fun appendIntAndChar(builder: StringBuilder, value: Int, c: Char): String {
            builder.append(value)
            builder.append(c)
            return builder.toString()
        }

        @JvmStatic
        fun appendTextAndChar(builder: StringBuilder, text: String?, c: Char): String {
            builder.append(text)
            builder.append(c)
            return builder.toString()
        }

        @JvmStatic
        fun appendAll(builder: StringBuilder, first: String?, second: String?, third: String?) {
            builder.append(first)
            builder.append(second)
            builder.append(third)
        }

        /**
         * Compares against the class's binary name, so for String with suffix "[]" only
         * "java.lang.String[]" matches; a null expected always gives false.
         */
        @JvmStatic
        fun isNameWithSuffix(type: Class<*>, suffix: String, expected: String?): Boolean = expected == type.name + suffix

        /**
         * Int arithmetic wraps on overflow; for "a" (hash 97), offset 3 and factor 31 the result
         * is (97 + 3) * 31 = 3100.
         */
        @JvmStatic
        fun hashWithOffset(text: String, offset: Int, factor: Int): Int = (text.hashCode() + offset) * factor

        @JvmStatic
        fun noOp() {
        }

        @JvmStatic
        fun emptyStep() {
        }
    }
}
