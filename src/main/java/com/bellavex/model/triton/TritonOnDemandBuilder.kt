/*
 * Pull-parses a Triton ad response into one TritonOnDemand. Start tags save their attributes and
 * text events save the latest text; at each AdTitle, Duration or MediaFile end tag a handler reads
 * those saved values. The Duration handler creates the TritonAudio, so MediaFile URLs are kept
 * only after a Duration has closed, and once both bitrates are set the audio gets its sources and
 * advert type.
 */
package com.bellavex.model.triton

import android.util.Xml

import com.bellavex.model.podcasts.PodcastItem
import com.renvolia.framework.utils.extensions.normalized

import java.io.IOException
import java.io.InputStream

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class TritonOnDemandBuilder(var podcastItem: PodcastItem?, var type: AdvertType) {

    companion object {
        const val MEDIA_FILE = "MediaFile"
        const val AD_TITLE = "AdTitle"
        const val DURATION = "Duration"
    }

    /**
     * Latest text event, kept across tags, so an element with no text reads whatever text came
     * before it.
     */
    private var text: String? = null
    private var parser: XmlPullParser = Xml.newPullParser()
    /**
     * Replaced at every start tag, so at a MediaFile end tag these are MediaFile's only if it has
     * no child elements.
     */
    private var attributes: MutableMap<String, String> = mutableMapOf()

    @Throws(XmlPullParserException::class)
    fun parse(inputStream: InputStream?): TritonOnDemand? {
        // readAttributes uses this field, so the fresh parser must be stored before reading
        // starts.
        parser = Xml.newPullParser()
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        // A null encoding lets the parser detect it from the input.
        parser.setInput(inputStream, null)
        return readItems(parser)
    }

    private fun readItems(parser: XmlPullParser): TritonOnDemand? {
        try {
            val tritonOnDemand = TritonOnDemand()
            var parserEventType = parser.eventType

            while (parserEventType != XmlPullParser.END_DOCUMENT) {
                val name = parser.name
                when (parserEventType) {
                    XmlPullParser.START_TAG -> readAttributes()
                    XmlPullParser.TEXT -> text = parser.text
                    XmlPullParser.END_TAG -> {
                        when(parser.name) {
                            MEDIA_FILE -> readMediaFile(tritonOnDemand)
                            AD_TITLE -> readTitle(tritonOnDemand)
                            DURATION -> readDuration(tritonOnDemand)
                        }
                    }
                }
                parserEventType = parser.next()
            }

            return tritonOnDemand
        } catch (e: XmlPullParserException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Reached only after a caught parse or I/O error.
        return null
    }

    private fun readAttributes() {
        attributes = mutableMapOf()
        for (i in 0 until parser.attributeCount) {
            attributes[parser.getAttributeName(i)] = parser.getAttributeValue(i)
        }
    }

    private fun readTitle(tritonOnDemand: TritonOnDemand) {
        tritonOnDemand.title = getText()
    }

    private fun readDuration(tritonOnDemand: TritonOnDemand) {
        // Each Duration replaces any earlier audio and its URLs. Example: 01:02:03.500 becomes
        // parts 01, 02, 03, 500, giving 3600000 + 120000 + 3000 + 500 = 3723500 ms.
        tritonOnDemand.audio = TritonAudio().apply {
            theTitle = podcastItem?.theTitle
            theDescription = podcastItem?.theDescription
            theImageUrl = podcastItem?.theImageUrl
            // Duration text is hours:minutes:seconds.millis, summed up in milliseconds
            theDuration = getText()?.replace(".", ":")?.split(":")?.foldIndexed(
                0L
            ) { index, acc, s ->
                (s.toDouble() * arrayOf(
                    60 * 60 * 1000,
                    60 * 1000,
                    1000,
                    1
                )[index]).toLong() + acc
            }
        }
    }

    @Throws(XmlPullParserException::class, IOException::class)
    private fun readMediaFile(tritonOnDemand: TritonOnDemand) {

        val isMpeg = attributes["type"] == TritonAudio.MPEG

        if (isMpeg) {
            if (attributes["bitrate"] == TritonAudio.HIGH) tritonOnDemand.audio?.hqStreamUrl = getText()?.replace(" ", "")
            if (attributes["bitrate"] == TritonAudio.LOW) tritonOnDemand.audio?.lqStreamUrl = getText()?.replace(" ", "")
        }

        // Runs after every MediaFile, so each later one that still finds both URLs set adds
        // another source.
        if (tritonOnDemand.audio?.hqStreamUrl != null && tritonOnDemand.audio?.lqStreamUrl != null) {
            tritonOnDemand.audio?.addSources()
            tritonOnDemand.audio?.type = type
        }
    }

    private fun getText(): String? {
        return text?.normalized()?.toString()
    }

}
