/*
 * Reads and writes RadAudioSessionModel as a JSON object whose one required key, audioSessions,
 * holds a list of objects with arbitrary values. Both directions hand that list to one nested
 * Moshi adapter, and reading skips every other key.
 */
package com.ad.core.podcast.internal.model

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Converts raw JSON into [RadAudioSessionModel] and back.
 */
@Suppress("unused")
internal class RadAudioSessionModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<RadAudioSessionModel>() {
    /**
     * selectName returns 0 for audioSessions and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("audioSessions")

    /**
     * Built from List<Map<String, Object>>, so inner values come back as Moshi's generic maps,
     * lists, strings, Doubles and booleans.
     */
    private val audioSessionsAdapter: JsonAdapter<MutableList<Map<String, Any>>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            Types.newParameterizedType(MutableMap::class.java, String::class.java, Object::class.java)
        ),
        emptySet(),
        "audioSessions"
    )

    override fun fromJson(reader: JsonReader): RadAudioSessionModel {
        var _reader = reader
        var audioSessions: MutableList<Map<String, Any>>? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                // A repeated key overwrites the earlier value, and an explicit null throws.
                0 -> audioSessions = audioSessionsAdapter.fromJson(_reader) ?: throw unexpectedNull(
                    "audioSessions",
                    "audioSessions",
                    _reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // An absent key throws missingProperty, as for {} or {"other":1}.
        return RadAudioSessionModel(
            audioSessions = audioSessions ?: throw missingProperty(
                "audioSessions",
                "audioSessions",
                _reader
            )
        )
    }

    /**
     * A null value throws instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: RadAudioSessionModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("audioSessions")
        audioSessionsAdapter.toJson(writer, value.audioSessions)
        writer.endObject()
    }

    /**
     * 42 is the exact length of GeneratedJsonAdapter(RadAudioSessionModel): 21 + 20 + 1.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("RadAudioSessionModel").append(')')
    }
}
